/*
 * Robolectric tests for CardData's reading of IC-card TLV hex, and for Message2 carrying a char
 * array, a 200-entry KeyValueTable and a string intact through a Parcel and through its byte
 * encoding.
 */
package com.jalrarix.payment.card;

import static org.junit.Assert.assertEquals;

import android.os.Parcel;

import com.jalrarix.b.serial.KeyValueTable;
import com.jalrarix.rpc.Message2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CardDataTest {

    /**
     * An IC card's data is hex TLV ("first,second"): two-byte tags (5F24, EFA0), long-form
     * lengths (81 xx) and the F padding of tag 57 must all be read right for the account,
     * expiry and sequence number.
     */
    @Test
    public void icCardTlvGivesAccountExpiryAndSequence() {
        CardData card = new CardData();
        // Trace: EFA0 02 ABCD is skipped; 57 10 holds 16 bytes, whose trailing FF is dropped for
        // track2 and whose part before D is the account; 5F34 01 01 gives the sequence number;
        // after the comma, 9F1F 81 03 reads its length from the byte after 81; 5F24 03 251231
        // yields its first four digits as the expiry.
        card.setCard(2, "EFA002ABCD57106222021234567890D2512201123456FF5F340101,9F1F8103313233" + "5F2403251231");
        assertEquals("6222021234567890", card.accountNo);
        assertEquals("6222021234567890D2512201123456", card.track2);
        assertEquals("01", card.panSeqNo);
        assertEquals("2512", card.expiry);
    }

    private static KeyValueTable table(int size) {
        String[] keys = new String[size];
        Object[] values = new Object[size];
        for (int i = 0; i < size; i++) {
            keys[i] = "k" + i;
            values[i] = "v" + i;
        }
        return new KeyValueTable(keys, values);
    }

    @Test
    public void parcelMessageKeepsCharsAndA200EntryTable() throws Exception {
        Parcel parcel = Parcel.obtain();
        new Message2(2, new char[]{'6', '2', '2'}, table(200), "end").writeToParcel(parcel);
        // Rewinds the parcel so the reading constructor starts at the first written value.
        parcel.setDataPosition(0);
        Message2 read = new Message2(parcel);
        assertEquals("622", new String((char[]) read.args[0]));
        KeyValueTable t = (KeyValueTable) read.args[1];
        assertEquals(200, t.size());
        assertEquals("k199", t.getKeys()[199]);
        assertEquals("v199", t.getValues()[199]);
        assertEquals("end", read.args[2]);
    }

    @Test
    public void byteMessageKeepsA200EntryTable() {
        Message2 read = new Message2(new Message2(2, table(200), "end").encode());
        KeyValueTable t = (KeyValueTable) read.args[0];
        assertEquals(200, t.size());
        assertEquals("v199", t.getValues()[199]);
        assertEquals("end", read.args[1]);
    }
}
