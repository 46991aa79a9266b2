package cn.zenvavan.pos.sdk;

/**
 * The terminal's lattice (dot-matrix) receipt printer: text is collected by printText and printed by submit.
 */
public interface WuiPrinter extends Printer {

    enum FontFamily {SONG}

    enum FontSize {SMALL, MEDIUM, LARGE}

    enum FontStyle {NORMAL, BOLD}

    void printText(String text, FontFamily family, FontSize size, FontStyle style);

    void submit();
}
