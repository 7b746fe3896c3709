/*
 * Provides a base class whose constructors and instance methods are empty, so a subclass overrides
 * only the steps it needs. It also has one static helper that parses kernel cpu lists.
 * isCpuCoreInList walks each number or range in the list and reports whether the core falls inside
 * any of them.
 */
package com.sollerel.librarymanager.cpu;

import android.content.Context;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuBaseManager {

    public CpuBaseManager() {
    }

    public CpuBaseManager(Context context) {
    }

    /**
     * Private, so a subclass field of the same name hides it rather than replacing it; the
     * subclass starts its own runnable.
     */
    private Runnable singleCpuInputStreamReaderRunnable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public void initConstructor(Context context) {
    }

    public void createTerminalProcess() {
    }

    public void stopTerminalProcess() {
    }

    public void startCpuUsageLoop() {
    }

    public void stopCpuUsageLoop() {
    }

    public void startCpuInputStreamReaderLoop() {
    }

    public void stopCpuInputStreamReaderLoop() {
    }

    public void getCpuUsage() {
    }

    public void getProcessorModelName() {
    }

    public void getPhoneModelName() {
    }

    public void getNumberOfCpu() {
    }

    public void getCpuCoreMax() {
    }

    public void getCpuCoreCurrentOnline() {
    }

    public void getCurrentOnlineCpuCores() {
    }

    public void getNumberOfCpuAndCores() {
    }

    /**
     * Whether core is in a kernel cpu list such as "0-3,6", which /sys/devices/system/cpu/online
     * holds.
     */
    public static boolean isCpuCoreInList(String cpuList, int core) {
        // Each match is a number with an optional -number suffix. For "0-3,6", core 5 misses both
        // 0–3 and 6–6 and gets false, while core 6 gets true.
        Matcher range = Pattern.compile("([0-9]+)(-([0-9]+))?").matcher(cpuList);
        while (range.find()) {
            int first = Integer.parseInt(range.group(1));
            int last = range.group(3) == null ? first : Integer.parseInt(range.group(3));
            if (core >= first && core <= last) {
                return true;
            }
        }
        return false;
    }
}
