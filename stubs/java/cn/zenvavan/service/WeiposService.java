package cn.zenvavan.service;

import android.os.IBinder;

import cn.zenvavan.service.print.PrinterEvents;
import cn.zenvavan.service.print.PrinterService;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the POS terminal's "WeiposService" (package cn.zenvavan.service, action
 * cn.zenvavan.action.bizservice): the binder its service hands out. It offers the lattice printer
 * sub-service and the device information, answers through the WuiService/PrinterService Binder
 * frames, and records each printed line (printer.lines()) so a run can read it.
 */
public class WeiposService extends WuiService.Stub {

    public final LatticePrinter printer = new LatticePrinter();
    private final String snCode;

    public WeiposService(String snCode) {
        this.snCode = snCode;
    }

    @Override
    public IBinder getService(String name) {
        return "service_lattice_print".equals(name) ? printer : null;
    }

    @Override
    public String getDeviceInfo() {
        return "{\"snCode\":\"" + snCode + "\"}";
    }

    /**
     * The receipt printer: text is collected until submit, which "prints" it as lines.
     */
    public static class LatticePrinter extends PrinterService.Stub {
        private final StringBuilder page = new StringBuilder();
        private final List<String> lines = new ArrayList<>();
        private int registered;

        public synchronized List<String> lines() {
            return new ArrayList<>(lines);
        }

        /** How many times a client registered for the printer's events (it does so once it holds the printer). */
        public synchronized int registered() {
            return registered;
        }

        @Override
        public void init(String packageName) {
        }

        @Override
        public synchronized void register(PrinterEvents events) {
            registered++;
        }

        @Override
        public synchronized void feed(int line) {
            for (int i = 0; i < line; i++) page.append('\n');
        }

        @Override
        public synchronized void printText(String text, int family, int size, int style) {
            page.append(text);
        }

        @Override
        public synchronized void submit() {
            for (String line : page.toString().split("\n")) {
                if (!line.trim().isEmpty()) {
                    lines.add(line);
                    System.out.println("[printer] " + line);
                }
            }
            page.setLength(0);
        }
    }
}
