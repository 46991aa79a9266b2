package com.jalrarix.payment.card;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class CardDataTest {

    /**
     * An IC card's data is hex TLV ("first,second"): two-byte tags (5F24, EFA0), long-form
     * lengths (81 xx) and the F padding of tag 57 must all be read right for the account,
     * expiry and sequence number.
     */
    @Test
    public void icCardTlvGivesAccountExpiryAndSequence() {
        CardData card = new CardData();
        card.setCard(2, "EFA002ABCD57106222021234567890D2512201123456FF5F340101,9F1F8103313233" + "5F2403251231");
        assertEquals("6222021234567890", card.accountNo);
        assertEquals("6222021234567890D2512201123456", card.track2);
        assertEquals("01", card.panSeqNo);
        assertEquals("2512", card.expiry);
    }
}
