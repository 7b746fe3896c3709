/*
 * Gathers CPU facts and usage, storing them in default SharedPreferences and announcing updates by
 * broadcast. Construction builds a TerminalManager and regex patterns, then a background thread
 * stores processor name, phone model, core count and each core's max clock. For usage, two parts
 * run together. A Timer writes a top command to the terminal each period and refreshes every
 * core's current clock. A reader thread parses the terminal output, sums the numbers on top's User
 * line and broadcasts the total. The reader skips reading while the terminal's input stream is
 * null, and each loop ends through its own flag.
 */
package com.sollerel.librarymanager.cpu;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;

import com.sollerel.librarymanager.terminal.TerminalManager;

import java.io.File;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuFreeManager extends CpuBaseManager {

    public Service service = null;
    public Context context = null;
    /**
     * The two counters are 1-based core labels, reset at the start of each per-core pass.
     * numberOfCpuCores is rebuilt by getNumberOfCpu and mirrored in preferences, where the
     * per-core passes read it.
     */
    public int cpuCoreCountNumber = 1, cpuRunningCoreCountNumber = 1, numberOfCpuCores = 0;
    /**
     * Loop flags shared across threads: the timer task skips its work while canLoopTimerCpuUsage
     * is false, and the reader ends once canLoopTerminalInputStream is false.
     */
    public boolean canLoopTerminalInputStream = true, canLoopTimerCpuUsage = true;
    /**
     * The top command ends in a newline so it is written to the terminal as a complete command
     * line.
     */
    public String topCommandString = "top -n 1\n", phoneModelName = "",
            inputStreamReadString = "",
            CPU_CORE_MAX_1_CLOCKSPEED = "", CPU_CORE_MAX_2_CLOCKSPEED = "",
            CPU_CORE_CURRENT_1_CLOCKSPEED = "", CPU_CORE_CURRENT_2_CLOCKSPEED = "";
    /**
     * Static, so the unit picked by the latest conversion is shared by every instance; callers
     * read it right after calling getCpuClockSpeedNumberConverted.
     */
    public static String CPU_CLOCK_SPEED_TYPE_MHZ = "Mhz", CPU_CLOCK_SPEED_TYPE_GHZ = "Ghz", CPU_CLOCK_SPEED_TYPE = CPU_CLOCK_SPEED_TYPE_GHZ;
    public TerminalManager terminalManager;
    public SharedPreferences.Editor editor;
    public SharedPreferences pref;
    public Thread threadGetCpuOnline;
    public Timer timerCpuUsage, timerReduceCpuUsage;
    /**
     * cpuUsage accumulates the sum for one User line and is reset to 0 after each report and after
     * each read pass.
     */
    public int inputStreamReadInt, cpuUsage, reducingCpuUsage;
    public Intent intentCpuUsageBroadcast;
    public Handler handler = new Handler(), handler1 = new Handler();
    public String processorName;
    public Pattern patternCpuDigit, patternUserStr, patternCpuCoreCount;
    public Matcher matcherCpuDigit, matcherUserStr, matcherCpuCoreCount;


    public CpuFreeManager(Context context) {
        this.context = context;
        initConstructor(context);
    }

    @Override
    public void initConstructor(Context context) {
        terminalManager = new TerminalManager(context);

        pref = PreferenceManager.getDefaultSharedPreferences(context);
        editor = pref.edit();

        intentCpuUsageBroadcast = new Intent(CpuIntentVar.ON_CPU_MANAGER_UPDATING_CPU_USAGE);
        patternCpuDigit = Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);
        patternUserStr = Pattern.compile("User", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);
        patternCpuCoreCount = Pattern.compile("cpu[0-9]+", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

        // Runs on its own thread, so right after construction NUMBER_OF_CPU_CORES may still hold
        // an older value or the default of 1 that readers fall back to.
        getNumberOfCpuAndCores();
    }

    @Override
    public void createTerminalProcess() {
        if (terminalManager != null) {
            terminalManager.createTerminalProcess();
        }
    }

    @Override
    public void stopTerminalProcess() {
        if (terminalManager != null) {
            terminalManager.stopTerminalProcess();
        }

    }

    @Override
    public void startCpuUsageLoop() {
        // Set before scheduling so the new timer's task does its work; stopCpuUsageLoop clears it.
        canLoopTimerCpuUsage = true;
        // A cancelled Timer cannot be rescheduled, so each start creates a new one and ends the
        // one it replaces.
        if (timerCpuUsage != null) {
            timerCpuUsage.cancel();
        }
        timerCpuUsage = new Timer("Cpu Usage Loop Timer");
        // The first run is immediate, and later runs follow every CPU_USAGE_TIMER_REFRESH_RATE
        // seconds (default 1, so 1000 ms). The stored rate must be at least 1, because Timer
        // rejects a period of zero or less.
        timerCpuUsage.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                if (canLoopTimerCpuUsage) {
                    getCpuUsage();
                    getCurrentOnlineCpuCores();
                }
            }
        }, 0, pref.getInt(CpuManagerPrefVar.CPU_USAGE_TIMER_REFRESH_RATE, 1) * 1000);

    }

    @Override
    public void stopCpuUsageLoop() {
        canLoopTimerCpuUsage = false;
        // Cancel stops future runs, though a run already in progress finishes; a later start makes
        // a new Timer.
        if (timerCpuUsage != null) {
            timerCpuUsage.cancel();
            timerCpuUsage = null;
        }
    }

    @Override
    public void startCpuInputStreamReaderLoop() {
        // A new reader thread is made per call. The init-completed broadcast is sent as soon as
        // the thread starts, before any output has been read.
        Thread singleInputReaderThread = new Thread(singleCpuInputStreamReaderRunnable);
        singleInputReaderThread.setName("SINGLE CPU INPUT READER THREAD");
        singleInputReaderThread.start();
        this.context.sendBroadcast(new Intent(CpuIntentVar.ON_CPU_MANAGER_INIT_COMPLETED));
    }

    @Override
    public void stopCpuInputStreamReaderLoop() {
        // The reader checks this only between reads, so it stops after its current read call
        // returns.
        canLoopTerminalInputStream = false;
    }


    private Runnable singleCpuInputStreamReaderRunnable = new Runnable() {
        @Override
        public void run() {
            // Output is read in chunks of up to 200 bytes, and each chunk is split on newlines by
            // itself.
            byte[] bytes = new byte[200];
            String inputPartString;
            // Set when the thread starts, so a stop issued before then has no effect on this run.
            canLoopTerminalInputStream = true;
            while (canLoopTerminalInputStream) {
                inputStreamReadInt = -1;
                try {
                    if (terminalManager.terminalInputStream != null) {
                        inputStreamReadInt = terminalManager.terminalInputStream.read(bytes, 0, bytes.length);
                        if (inputStreamReadInt > -1) {
                            inputPartString = new String(bytes, 0, inputStreamReadInt, "UTF-8");
                            if (inputPartString != null) {
                                String[] inputPartArray = inputPartString.split("\n");

                                // Sums all numbers of the "User ...%, ..." line of top as the cpu usage
                                for (String lineString : inputPartArray) {
                                    matcherUserStr = patternUserStr.matcher(lineString.trim());
                                    // A line counts when it contains User in any case, a % sign
                                    // and a comma. For "User 12%, System 5%, IOW 0%, IRQ 0%" the
                                    // digits 12, 5, 0 and 0 sum to 17. Only the first such line in
                                    // a chunk is used.
                                    if (matcherUserStr.find() && lineString.trim().contains("%") && lineString.trim().contains(",")) {
                                        matcherCpuDigit = patternCpuDigit.matcher(lineString.trim());
                                        while (matcherCpuDigit.find()) {
                                            cpuUsage += Integer.parseInt(matcherCpuDigit.group());
                                        }
                                        editor.putInt(CpuManagerPrefVar.CPU_USAGE, cpuUsage);
                                        editor.commit();
                                        context.sendBroadcast(intentCpuUsageBroadcast);
                                        cpuUsage = 0;
                                        break;
                                    }
                                }
                            }
                        } else {
                            // Reached when read returns -1, the end of the stream; the loop still
                            // runs while the flag is set.
                            Log.i("COMMANDOUTPUTSTRING IS LOWER THAN ZERO AND HIGHER THAN BYTES.LENGTH", "==========");
                            Log.i("commandOutputReadInt :", inputStreamReadInt + "=================");
                        }
                    }
                } catch (Exception e) {
                    Log.i("Exception In Reading the Stream", "===============");
                    e.printStackTrace();
                }
                // Also reset after every pass, including one that threw, so a partial sum never
                // carries over.
                cpuUsage = 0;
            }
        }
    };

    @Override
    public void getCpuUsage() {
        // Only sends the command; top's output is parsed and reported by the reader thread, not
        // returned here.
        terminalManager.writeTerminalOutputStream(topCommandString);
    }

    // Reads the processor name from the "Processor" line of /proc/cpuinfo
    @Override
    public void getProcessorModelName() {
        String fileResultString = TerminalManager.getStringFromTerminalFilePath("/proc/cpuinfo", 600);
        if (fileResultString != null) {
            String[] fileResultArray = fileResultString.split("\n");
            if (fileResultArray != null) {
                for (String s : fileResultArray) {
                    if (s.trim().startsWith("Processor")) {
                        // Stores the text after the first colon, untrimmed: "Processor : Name"
                        // gives " Name". The return keeps only the first matching line.
                        String[] splitp = s.split(":");
                        if (splitp != null && splitp.length > 0) {
                            processorName = splitp[1];
                            Log.i("Process_Name" + processorName, "=============");
                            editor.putString(CpuManagerPrefVar.PROCESSOR_NAME, processorName);
                            editor.commit();
                            return;
                        }
                    }
                }
            }
        }
    }

    @Override
    public void getPhoneModelName() {
        phoneModelName = Build.MODEL;
        if (phoneModelName != null) {
            // Names longer than 15 characters are cut to their first 14; a name of exactly 15
            // characters is stored whole.
            if (phoneModelName.length() > 15) {
                String subString = phoneModelName.substring(0, 14);
                editor.putString(CpuManagerPrefVar.PHONE_MODEL_NAME, subString);
                editor.commit();
            } else {
                editor.putString(CpuManagerPrefVar.PHONE_MODEL_NAME, phoneModelName);
                editor.commit();
            }
        }

    }

    @Override
    public void getNumberOfCpu() {
        String maxCpu;
        numberOfCpuCores = 0;
        File file = new File("/sys/devices/system/cpu/");
        if (file != null) {
            String[] arr = file.list();
            if (arr != null) {
                for (String name : arr) {
                    // Counts entries whose name contains cpu followed by digits; cpu0 to cpu3
                    // alongside cpufreq and online give 4.
                    matcherCpuCoreCount = patternCpuCoreCount.matcher(name.trim());
                    if (matcherCpuCoreCount.find()) {
                        numberOfCpuCores++;
                        Log.d("folder  name with cpu :" + name, "==========");
                    }
                }
                Log.d("numberOfCpuCores :" + numberOfCpuCores, "==========");
            }


        }
        // Fallback when no cpuN entry was found, parsing the kernel's possible-cpu list. "0-7"
        // gives 7 + 1 = 8, "0" gives 0 raised to 1, and a bare "4" is taken as 4. A parse failure
        // gives 1.
        if (numberOfCpuCores == 0) {
            maxCpu = TerminalManager.getStringFromTerminalFilePath("/sys/devices/system/cpu/possible", 20);
            Log.i("maxCpu:" + maxCpu, maxCpu + "=============");
            Log.i("maxCpu Length :", maxCpu.length() + "=============");

            Log.i(maxCpu, "=============");
            try {
                if (maxCpu.contains("-")) {
                    String[] maxCpu_splits = maxCpu.split("[-]");
                    if (maxCpu_splits != null) {
                        if (maxCpu_splits.length > 1) {
                            if (maxCpu_splits[1] != null && !maxCpu_splits[1].equals("")) {
                                numberOfCpuCores = Integer.parseInt(maxCpu_splits[1].replaceAll(" ", "").trim()) + 1;
                                Log.d("maxCpu[1] :", maxCpu_splits[1].replaceAll(" ", "").trim() + "=============");
                            } else {
                                numberOfCpuCores = 1;
                            }
                        } else {
                            if (maxCpu_splits[0] != null && maxCpu_splits[0] != "") {
                                numberOfCpuCores = Integer.parseInt(maxCpu_splits[0].replaceAll(" ", "").trim());
                                if (numberOfCpuCores == 0) {
                                    numberOfCpuCores++;
                                }
                            } else {
                                numberOfCpuCores = 1;
                            }
                        }
                    }
                } else {
                    if (maxCpu != null) {
                        numberOfCpuCores = Integer.parseInt(maxCpu.replaceAll(" ", "").trim());
                        if (numberOfCpuCores == 0) {
                            numberOfCpuCores++;
                        }
                    }
                }
            } catch (Exception e) {
                numberOfCpuCores = 1;
                e.printStackTrace();
            }
        }
        Log.i("TOTAL CORES :" + numberOfCpuCores, "==========");
        // Stored so getCpuCoreMax and getCpuCoreCurrentOnline know how many cores to loop over.
        editor.putInt(CpuManagerPrefVar.NUMBER_OF_CPU_CORES, numberOfCpuCores);
        editor.commit();
    }

    /**
     * Input is taken as kHz, as cpufreq files report it: 1,800,000 gives 1.8 with unit Ghz, and
     * 800,000 gives 800.0 with unit Mhz. The unit goes to the static CPU_CLOCK_SPEED_TYPE, not to
     * the return value.
     */
    public float getCpuClockSpeedNumberConverted(float getCpuClockSpeed) {
        float cpuClockSpeedNumber;
        if (getCpuClockSpeed >= 1000000) {
            CPU_CLOCK_SPEED_TYPE = CPU_CLOCK_SPEED_TYPE_GHZ;
            cpuClockSpeedNumber = getCpuClockSpeed / 1000000;
        } else {
            CPU_CLOCK_SPEED_TYPE = CPU_CLOCK_SPEED_TYPE_MHZ;
            cpuClockSpeedNumber = getCpuClockSpeed / 1000;
        }
        return cpuClockSpeedNumber;
    }

    /**
     * Synchronized on this object together with getCpuCoreCurrentOnline, so the two per-core
     * passes never interleave.
     */
    @Override
    public synchronized void getCpuCoreMax() {
        String coreString, coreMaxString;
        float getCpuClockSpeed;
        // Only cpu0's max frequency is read, and every core's entry reuses that same value.
        getCpuClockSpeed = TerminalManager.getFloatNumberFromTerminalFilePath("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
        cpuCoreCountNumber = 1;
        for (int x = 0; x < pref.getInt(CpuManagerPrefVar.NUMBER_OF_CPU_CORES, 1); x++) {
            float clockSpeed = getCpuClockSpeedNumberConverted(getCpuClockSpeed);
            coreString = "Core" + cpuCoreCountNumber + "-MAX:" + clockSpeed + CPU_CLOCK_SPEED_TYPE;
            coreMaxString = "Cpu Core Max : " + clockSpeed + CPU_CLOCK_SPEED_TYPE;

            // Keys run from MAX_CORE_1_CLOCKSPEED up to the core count; MAX_CORE_CLOCKSPEED gets
            // the same summary text on each pass.
            editor.putString("MAX_CORE_" + cpuCoreCountNumber + "_CLOCKSPEED", coreString);
            editor.putString(CpuManagerPrefVar.MAX_CORE_CLOCKSPEED, coreMaxString);
            editor.commit();
            cpuCoreCountNumber++;
        }
    }

    @Override
    public synchronized void getCpuCoreCurrentOnline() {
        String coreString, numberOfCpuOnlineString;
        cpuRunningCoreCountNumber = 1;
        numberOfCpuOnlineString = TerminalManager.getStringFromTerminalFilePath("/sys/devices/system/cpu/online", 20);
        if (numberOfCpuOnlineString != null) {
            for (int x = 0; x < pref.getInt(CpuManagerPrefVar.NUMBER_OF_CPU_CORES, 1); x++) {
                // Checks whether the core is in the online list. For example, "0-3" holds cores 0
                // to 3.
                if (isCpuCoreInList(numberOfCpuOnlineString, x)) {
                    float getCpuClockSpeed = TerminalManager.getFloatNumberFromTerminalFilePath("/sys/devices/system/cpu/cpu" + x + "/cpufreq/scaling_cur_freq");
                    // A reading of 0 or less writes nothing, so that core keeps its previous text.
                    // Cores are 0-based in sysfs but 1-based in keys: cpu0 fills
                    // CURRENT_CORE_1_CLOCKSPEED.
                    if (getCpuClockSpeed > 0) {
                        getCpuClockSpeed = getCpuClockSpeedNumberConverted(getCpuClockSpeed);
                        coreString = "Core-" + cpuRunningCoreCountNumber + " ON:" + getCpuClockSpeed + CPU_CLOCK_SPEED_TYPE;
                        editor.putString("CURRENT_CORE_" + cpuRunningCoreCountNumber + "_CLOCKSPEED", coreString);
                        editor.commit();
                    }

                } else {
                    coreString = "Core-" + cpuRunningCoreCountNumber + " OFF";
                    editor.putString("CURRENT_CORE_" + cpuRunningCoreCountNumber + "_CLOCKSPEED", coreString);
                    editor.commit();
                }
                cpuRunningCoreCountNumber++;
            }
        }
    }

    @Override
    public void getCurrentOnlineCpuCores() {
        // Makes a new thread per call; because getCpuCoreCurrentOnline is synchronized,
        // overlapping threads run one after another.
        threadGetCpuOnline = new Thread(getCpuOnlineRunnable, "getOnlineCpuThread");
        threadGetCpuOnline.start();
    }

    Runnable getCpuOnlineRunnable = new Runnable() {
        @Override
        public void run() {
            getCpuCoreCurrentOnline();
        }
    };

    @Override
    public void getNumberOfCpuAndCores() {
        // Order matters in this thread: getNumberOfCpu stores the count that getCpuCoreMax then
        // reads from preferences.
        new Thread(new Runnable() {
            @Override
            public void run() {

                getProcessorModelName();
                getPhoneModelName();
                getNumberOfCpu();
                getCpuCoreMax();


            }
        }).start();
    }


}
