/*
 * Gathers RAM and storage figures for an Android device and keeps them in public fields for
 * callers to read. refreshMemoryInfo starts a new thread that captures the df command's output
 * lines once through TerminalManager. It then runs detectNumberAndSdcardPath, checkSdcardState,
 * getRamInfo and the three storage parsers over those same lines, and finally notifies the
 * registered listener. Each storage parser chooses between a numeric format, picked when the
 * matched line contains the word "available", and a column format with unit suffixes, which it
 * hands to its non-standard twin. The getters scale stored values to MB or GB and rewrite the
 * matching unit-string field as a side effect, so a unit string describes the value most recently
 * returned for it.
 */
package com.sollerel.librarymanager.memory;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.sollerel.librarymanager.terminal.TerminalManager;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The class implements MemoryInfoManagerListener itself, but refresh notifications go only to the
 * listener stored by setmemoryInfoManagerListener, and the inherited callback body here is empty.
 */
public class MemoryInfoManager implements MemoryInfoManagerListener {


    /**
     * --------------------------------------------------------------
     * FIELDS
     * --------------------------------------------------------------
     */

    //Arraylists keep the numbers parsed from the df command output.
    public ArrayList<String> diskspaceInfoArrayList;
    /**
     * Recreated at the start of getSdcardInfo and again by getNonStandardSdcardInfo, which never
     * adds to it, so after a non-standard parse the list is empty.
     */
    public ArrayList<String> sdcardInfoArrayList;
    /**
     * Created at the start of getExternalSdcardInfo, before the path check that can throw, so it
     * is non-null after any refresh.
     */
    public ArrayList<String> externalSdcardInfoArrayList;

    //DATA==DISKSPACE
    public double diskspaceMaxDouble = 0.0;
    /**
     * After a standard parse these /data figures hold whole MB, because the kB counts from df are
     * divided by 1024. After a non-standard parse they hold the number as printed in the df
     * column, in whatever unit the matching type string names.
     */
    public double diskspaceFreeDouble = 0.0;
    public double diskspaceUsedDouble = 0.0;

    //Following strings are used for unit switching between MB and GB, KB
    public String diskspaceMaxTypeString = "MB";
    /**
     * Each unit string is rewritten whenever its getter runs in standard mode, and the
     * non-standard parser sets them from column suffixes. In non-standard mode the getters leave
     * them untouched, so they keep the parser's units.
     */
    public String diskspaceFreeTypeString = "MB";
    public String diskspaceUsedTypeString = "MB";

    //Flag for disk space df command standard or non-standard format parsing.
    public boolean isStandardDiskspaceParsing = true;


    /**
     * RAM = Random Access Memory
     */

    public String ramMaxString = "0";

    /**
     * Total RAM in whole MB, from the MemTotal line of /proc/meminfo divided by 1024. It only has
     * meaning while ramMaxAvailable is true.
     */
    public int ramMaxInt = 0;
    /**
     * Available RAM in whole MB: ActivityManager's availMem in bytes divided by 1048576.
     */
    public long ramFreeLong = 0;
    /**
     * Total minus available, in MB. It is only updated when ramMaxAvailable is true; otherwise it
     * keeps its previous value, starting at 0.
     */
    public long ramUsedLong = 0;
    /**
     * Low-memory threshold from ActivityManager, converted from bytes to whole MB by getRamInfo.
     */
    public long ramThresholdLong = 0;

    /**
     * Set by getRamMax, getRamFree and getRamUsed. getRamMax and getRamUsed leave their strings
     * alone when ramMaxAvailable is false.
     */
    public String ramMaxTypeString = "MB";
    public String ramFreeTypeString = "MB";
    public String ramUsedTypeString = "MB";

    /**
     * Becomes true when a MemTotal line with digits is found, and false when a MemTotal line has
     * none. If the meminfo text is null or has no MemTotal line, it keeps its previous value.
     */
    public boolean ramMaxAvailable = false;



    /**
     * --------------------------------------------------------------
     * FIELDS
     * --------------------------------------------------------------
     */
    //DATA==SDCARD

    public double sdcardMaxDouble = 0.0;
    /**
     * The same unit rule applies as for the /data figures: whole MB after a standard parse, and
     * the printed column value after a non-standard one.
     */
    public double sdcardFreeDouble = 0.0;
    public double sdcardUsedDouble = 0.0;

    /**
     * Written by getSdcardMax, getSdcardFree and getSdcardUsed in standard mode, and by
     * getNonStandardSdcardInfo from the column suffixes.
     */
    public String sdcardMaxTypeString = "MB";
    public String sdcardFreeTypeString = "MB";
    public String sdcardUsedTypeString = "MB";

    /**
     * Follows whether the last line matching the primary storage path contained "available". It
     * keeps its previous value when no line matches.
     */
    public boolean isStandardSdcardParsing = true;


    /**
     * --------------------------------------------------------------
     * FIELDS
     * --------------------------------------------------------------
     */

    //DATA==EXTERNAL_SDCARD
    public double externalSdcardMaxDouble = 0.0;
    /**
     * Filled from lines that start with EXTERNAL_SDCARD_PATH, in whole MB or in printed column
     * units depending on isStandardExternalSdcardParsing.
     */
    public double externalSdcardFreeDouble = 0.0;
    public double externalSdcardUsedDouble = 0.0;

    //Following strings are used for unit switching between MB and GB
    public String externalSdcardMaxTypeString = "MB";
    /**
     * Written by the external getters in standard mode and by getNonStandardExternalSdcardInfo
     * otherwise.
     */
    public String externalSdcardFreeTypeString = "MB";
    public String externalSdcardUsedTypeString = "MB";

    //Flag for external sdcard df command standard or non-standard format parsing.
    public boolean isStandardExternalSdcardParsing = true;


    /**
     * --------------------------------------------------------------
     * FIELDS
     * --------------------------------------------------------------
     */
    //Number of sdcards found in the df output and whether external storage is mounted.
    public int NUMBER_OF_SDCARDS = 1;
    /**
     * NUMBER_OF_SDCARDS counts matched df lines rather than devices: each line adds one for each
     * of the two path patterns it matches. EXTERNAL_STORAGE_AVAILABLE is true only while
     * Environment reports MEDIA_MOUNTED, and none of the parsers read it.
     */
    public boolean EXTERNAL_STORAGE_AVAILABLE = false;




    /**
     * --------------------------------------------------------------
     * INPUT READING RELATED
     * --------------------------------------------------------------
     */
    public boolean canLoopSingleCommandInputReading = true;
    public int singleCommandBufferSize = 5000;
    public int inputStreamReadStringLimit = 2000;
    public String[] singleInputReadingArray = new String[0];


    // END FIELDS




    /**
     * --------------------------------------------------------------
     * REFERENCES TO OTHER CLASSES/OBJECTS
     * --------------------------------------------------------------
     */
    public Activity activity;
    /**
     * Obtained once in the constructor and reused by getRamInfo to fill memoryInfo.
     */
    public ActivityManager am;
    /**
     * A single MemoryInfo instance that each getRamInfo call refills in place rather than
     * replacing.
     */
    public ActivityManager.MemoryInfo memoryInfo;
    /**
     * Called from the background refresh thread, not the UI thread, so a listener that touches
     * views has to post its work to the main thread.
     */
    public MemoryInfoManagerListener memoryInfoManagerListener;
    /**
     * Created in the constructor. refreshMemoryInfo uses it without a null check to run df, and
     * stopTerminalManager ends its process.
     */
    public TerminalManager terminalManager;

    // END REFERENCES




    /**
     * --------------------------------------------------------------
     * REGEX PATTERNS
     * --------------------------------------------------------------
     */
    Pattern patternEnvironmentSdcard;
    /**
     * Both path patterns are compiled once in the constructor from the storage directory path as
     * it was then.
     */
    Pattern patternEnvironmentExternalSdcard;




    /**
     * --------------------------------------------------------------
     * ARRAYS
     * --------------------------------------------------------------
     */
    String[] resultCommandInputReadingArray;

    /**
     * --------------------------------------------------------------
     * STRINGS
     * --------------------------------------------------------------
     */
    public String INTERNAL_SDCARD_PATH;
    /**
     * Null until a refresh finds a match count other than exactly one. The external parsers
     * compare it with startsWith against each df line.
     */
    public String EXTERNAL_SDCARD_PATH;




    /**
     * --------------------------------------------------------------
     * MISC STATE
     * --------------------------------------------------------------
     */
    String inputStreamReadStringReturn = "";
    String inputStreamReadString = "";

    boolean firstCaseFound = false;
    boolean secondCaseFound = false;
    boolean thirdCaseFound = false;

    //Arraylist for holding the lines of the "df" command output.
    ArrayList<String> dfCommandOutputArrayList = new ArrayList<>();

    //--------------------------------------------------------------------------------



    /**
     * Builds the sdcard path patterns from the external storage directory
     * and starts the terminal process used for running the df command.
     */
    public MemoryInfoManager(final Activity activity) {

        // The activity supplies the ActivityManager service. The terminal process started below
        // stays alive until stopTerminalManager is called.
        this.activity = activity;

        // The storage path is inserted as regex text, followed by a lazy run of whitespace, '|' or
        // ':' characters, so find() stops after one such character. With a directory of
        // /storage/emulated/0, a line starting "/storage/emulated/0: 12K total" yields the group
        // "/storage/emulated/0:". Lines for subfolders fail because '/' is not in the class. Under
        // Pattern.COMMENTS, any space inside the path text is ignored when matching.
        patternEnvironmentSdcard = Pattern.compile("(" + Environment.getExternalStorageDirectory().getPath() + "[\\s|:]+?)",
                Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

        // Matches the storage path followed by '/' and a greedy run of non-space characters, so it
        // finds lines for folders or mounts below the primary storage directory. A line starting
        // "/storage/emulated/0/obb: ..." yields "/storage/emulated/0/obb:".
        patternEnvironmentExternalSdcard = Pattern.compile("(" + Environment.getExternalStorageDirectory().getPath() + "/[\\d\\w\\S]+)",
                Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

        // ACTIVITY_SERVICE gives the ActivityManager that getRamInfo asks for availMem and
        // threshold.
        am = (ActivityManager) activity.getSystemService(Context.ACTIVITY_SERVICE);
        memoryInfo = new ActivityManager.MemoryInfo();
        // The manager is built here, before any refresh, because refreshMemoryInfo calls it
        // without checking for null.
        terminalManager = new TerminalManager(activity);
        terminalManager.createTerminalProcess();

    }
    //----------------------------------------------------------------------------------------


    public void stopTerminalManager  (){
        // Call this when the manager is no longer needed. The null check covers the public field
        // having been cleared from outside.
        if(terminalManager != null){
            terminalManager.stopTerminalProcess();
        }
    }//----------------------------------------------------------------------------------------


    //Set listener for implementing needed methods of memoryInfoManagerListener Interface.
    public void setmemoryInfoManagerListener(MemoryInfoManagerListener memoryInfoManagerListener) {

        // Passing null removes the listener, since refreshMemoryInfo checks for null before
        // notifying. The field is read only when a refresh finishes, so a listener set during a
        // running refresh is the one that gets called.
        this.memoryInfoManagerListener = memoryInfoManagerListener;

    }//----------------------------------------------------------------------------------------


    //This method is for getting all current statistics of memory.
    public void refreshMemoryInfo() {

        // Each call starts a new thread and returns at once; the fields are complete only when
        // onRefreshMemoryInfoCompleted fires. The steps run in a fixed order because
        // detectNumberAndSdcardPath sets EXTERNAL_SDCARD_PATH, which getExternalSdcardInfo reads,
        // and every storage parser reads the df lines captured at the top.
        Thread refreshMemoryInfoThread = new Thread(new Runnable() {
            @Override
            public void run() {


                //--------------------------------------------------------------------------------


                //First call to get output of "df" command into this arraylist.
                //This arraylist will be used by following methods for parsing every
                //aspect of "df" command.
                dfCommandOutputArrayList = terminalManager
                        .getSingleCommandInputReadingArrayList("df\n", 2000);

                //--------------------------------------------------------------------------------


                detectNumberAndSdcardPath();


                // Only updates EXTERNAL_STORAGE_AVAILABLE from the system storage state. It does
                // not read the df lines.
                checkSdcardState();


                // RAM figures do not depend on df output. They come from /proc/meminfo and
                // ActivityManager directly.
                getRamInfo();


                // Each parser catches its own exceptions, so a failure in one still lets the later
                // steps run and the listener be called.
                getDiskspaceInfo();


                // Reads only lines matching the primary storage pattern built in the constructor.
                getSdcardInfo();


                // Placed after detectNumberAndSdcardPath because it filters lines by the path that
                // method stores.
                getExternalSdcardInfo();


                //Notify the listener that refreshing has finished.
                if(memoryInfoManagerListener != null){
                    // Runs on the background thread after every step has returned, even if some of
                    // them caught exceptions.
                    memoryInfoManagerListener.onRefreshMemoryInfoCompleted();
                }

            }
        });

        refreshMemoryInfoThread.start();

    }
    //----------------------------------------------------------------------------------------



    public void detectNumberAndSdcardPath() {

        // Scans every df line against both path patterns, counting matches and keeping the last
        // match of each. If the df list is null, the loop throws, and the catch leaves both path
        // fields unchanged and the count at the zero set below.
        try {

            String tempEnvironmentSdcard, tempEnvironmentExternalSdcard = "";

            tempEnvironmentSdcard = "";
            // Reset so that each refresh counts from scratch rather than adding to the previous
            // total.
            NUMBER_OF_SDCARDS = 0;

            for (String s : dfCommandOutputArrayList) {


                Matcher matcherEnvironmentSdcard = patternEnvironmentSdcard.matcher(s);
                Matcher matcherEnvironmentExternalSdcard = patternEnvironmentExternalSdcard.matcher(s);

                // A later matching line overwrites the kept path, so with several matching lines
                // the last one wins.
                if (matcherEnvironmentSdcard.find()) {

                    // The group includes the one separator after the path, such as a trailing ':'
                    // or space.
                    tempEnvironmentSdcard = matcherEnvironmentSdcard.group();
                    NUMBER_OF_SDCARDS++;

                    Log.i("tempEnvironmentSdcard" + tempEnvironmentSdcard, "======");

                }

                // This check is independent of the one above, so a single line can raise the count
                // by two.
                if (matcherEnvironmentExternalSdcard.find()) {

                    // The greedy run of non-space characters means the stored path can end in
                    // punctuation, for example "/storage/emulated/0/obb:" with its colon.
                    tempEnvironmentExternalSdcard = matcherEnvironmentExternalSdcard.group();
                    NUMBER_OF_SDCARDS++;

                    Log.i("tempEnvironmentExternalSdcard" + tempEnvironmentExternalSdcard, "======");


                }
            }

            // With exactly one match, the path found is stored as INTERNAL_SDCARD_PATH.
            // EXTERNAL_SDCARD_PATH then keeps whatever value it already had, which is null before
            // any multi-card refresh. If the count is zero, both paths get the empty temp values.
            if (NUMBER_OF_SDCARDS == 1) {

                INTERNAL_SDCARD_PATH = tempEnvironmentSdcard;
                Log.i("ONE SDCARD" , "===");
                Log.i("SDCARD_PATH" + INTERNAL_SDCARD_PATH , "===");
            } else {
                INTERNAL_SDCARD_PATH = tempEnvironmentSdcard;
                EXTERNAL_SDCARD_PATH = tempEnvironmentExternalSdcard;
                Log.i("TWO OR MORE SDCARDS" , "===");
                Log.i("EXTERNAL_SDCARD_PATH" + EXTERNAL_SDCARD_PATH,"===");
                Log.i("INTERNAL_SDCARD_PATH" + INTERNAL_SDCARD_PATH,"===");
            }

        } catch (Exception ee) {
            // Any exception, such as a null df list, is only printed, and the refresh continues
            // with the next step.
            ee.printStackTrace();
        }

    }//---------------------------------------------------------------------------------


    /**
     * Reads the storage state fresh on each call. Any state other than MEDIA_MOUNTED, including a
     * read-only mount, gives false.
     */
    public void checkSdcardState() {


        //Check whether external sd card is available or not using Environment.getExternalStorageState()
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {

            EXTERNAL_STORAGE_AVAILABLE = true;

        } else {

            EXTERNAL_STORAGE_AVAILABLE = false;

        }


    }//---------------------------------------------------------------------------------


    //This method is getting RAM features using both Terminal ("/proc/meminfo") command
    // and ActivityManager api.
    public void getRamInfo() {


        // Total RAM comes from the file and free RAM from ActivityManager; used RAM is their
        // difference, so it is only computed when the file yielded a total. Example: MemTotal
        // 3809776 kB gives 3720 MB, and availMem of 1572864000 bytes gives 1500 MB free, so used
        // is 2220 MB.
        try  {

            //Terminal call
            //--------------------------------------------------------------------------------
            //getStringFromTerminalFilePath( ) method of TerminalManager class
            String tempStringForRamInfo = TerminalManager.getStringFromTerminalFilePath("/proc/meminfo", 500);
            // The case and comments flags do not change this digits-only pattern. find() returns
            // the first run of digits in the line.
            Pattern memoryInfoPattern = Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);


            // A null read skips the file step entirely and leaves ramMaxAvailable and ramMaxInt as
            // they were.
            if (tempStringForRamInfo != null) {

                String[] memInfoStringArray = tempStringForRamInfo.split("\n");

                if (memInfoStringArray != null) {

                    for (String memInfoString : memInfoStringArray) {

                        // Only lines starting with "MemTotal" are used; if several start that way,
                        // the last one sets the values.
                        if (memInfoString.startsWith("MemTotal")) {


                            Matcher numberOnlyMatcher = memoryInfoPattern.matcher(memInfoString);

                            if (numberOnlyMatcher.find()) {

                                // Example: "MemTotal:        3809776 kB" gives "3809776", and the
                                // kB suffix is not read.
                                ramMaxString = numberOnlyMatcher.group().trim();

                                //MemTotal is given in kB, converted to MB.
                                ramMaxInt = Integer.valueOf(ramMaxString) / 1024;
                                ramMaxAvailable = true;

                            } else {
                                // A MemTotal line without digits marks the total as unknown, which
                                // makes getRamMax and getRamUsed return 0.
                                ramMaxAvailable = false;
                            }

                        }

                    }
                }
            }//----------------------------------------------------------------------------------


            // Fills the shared memoryInfo object in place. Its availMem and threshold are in
            // bytes.
            am.getMemoryInfo(memoryInfo);

            // Long division drops any fraction, so 1073741823 bytes gives 1023 MB, not 1024.
            ramFreeLong = memoryInfo.availMem / (1024 * 1024);
            ramThresholdLong = memoryInfo.threshold / (1024 * 1024);

            // If MemTotal was never parsed, ramUsedLong keeps its earlier value.
            if (ramMaxAvailable) {

                // ramMaxInt is widened to long before the subtraction, so the result is a whole
                // number of MB.
                ramUsedLong = ramMaxInt - ramFreeLong;

            }

            //--------------------------------------------------------------------------------

        } catch (Exception ee) {
            // Exceptions are printed, and fields assigned before the failure keep their new
            // values. One example is a MemTotal number too large for Integer.valueOf.
            ee.printStackTrace();
        }


    }
    //----------------------------------------------------------------------------------------


    public Long getRamUsed() {

        // Returns 0 and leaves ramUsedTypeString alone when no total is known. Above 1024 MB it
        // returns whole GB by long division, so 2220 MB gives 2 with "GB". Exactly 1024 stays as
        // 1024 with "MB".
        Long ramUsedToReturn = 0L;


        if (ramMaxAvailable) {

            if (ramUsedLong > 1024) {

                ramUsedTypeString = "GB";
                ramUsedToReturn = ramUsedLong / 1024;

            } else {

                ramUsedTypeString = "MB";
                ramUsedToReturn = ramUsedLong;

            }

        }

        return ramUsedToReturn;


    }//-------------------------------------------------------------------------


    /**
     * Unlike getRamUsed, this needs no known total, since free RAM comes from ActivityManager
     * alone. 1500 MB gives 1 with "GB", because the fraction is dropped rather than rounded.
     */
    public Long getRamFree() {


        Long ramFreeToReturn = 0L;

        if (ramFreeLong > 1024) {

            ramFreeTypeString = "GB";
            ramFreeToReturn = ramFreeLong / 1024;

        } else {

            ramFreeTypeString = "MB";
            ramFreeToReturn = ramFreeLong;

        }

        return ramFreeToReturn;

    }//-------------------------------------------------------------------------


    /**
     * Uses int division, so 3720 MB returns 3 with "GB". When ramMaxAvailable is false it returns
     * 0 and leaves ramMaxTypeString unchanged.
     */
    public int getRamMax() {

        int ramMaxToReturn = 0;

        if (ramMaxAvailable) {
            if (ramMaxInt > 1024) {
                ramMaxTypeString = "GB";
                ramMaxToReturn = ramMaxInt / 1024;
            } else {
                ramMaxTypeString = "MB";
                ramMaxToReturn = ramMaxInt;
            }
        }

        return ramMaxToReturn;

    }//-------------------------------------------------------------------------



    //This method is used for parsing Disk Space information from "df" command.
    public void getDiskspaceInfo() {


        // Collects numbers from every df line starting with "/data" and uses the first three as
        // size, used and free. It then runs the column parser if the last such line lacked
        // "available". Example: "/data: 2015408K total, 524368K used, 1491040K available (block
        // size 4096)" gives [2015408, 524368, 1491040], and dividing each by 1024 gives 1968, 512
        // and 1456 MB.
        try {

            // A fresh list on each call, so numbers never carry over from the previous refresh.
            diskspaceInfoArrayList = new ArrayList<>();
            Pattern diskspaceNumberPattern = Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

            // startsWith("/data") also admits lines such as "/data/media". Their numbers are
            // appended after those of earlier lines, and only indexes 0 to 2 are read.
            for (final String s : dfCommandOutputArrayList) {

                //Only the line of the "/data" partition is parsed here.
                if (s.trim().startsWith("/data")) {


                    //This part detects type of output of df command. If it is a nonstandard one,
                    //"available" word will not be found in the line that we detect for this "data" path.
                    String[] tempSplitArray = s.split("available");

                    // The check is case-sensitive, and the flag follows the last matching line.
                    if (s.contains("available")) {

                        isStandardDiskspaceParsing = true;

                    } else {
                        isStandardDiskspaceParsing = false;
                    }

                    //In standard format we split using "available" word to reach array item for
                    //feature numbers. We use regex matcher for getting the numbers only to arraylist.
                    Matcher dataNumberMatcher = diskspaceNumberPattern.matcher(tempSplitArray[0]);

                    // Splitting at "available" leaves the text before the word in element 0, so
                    // numbers after it, such as a block size, are never collected. If the word is
                    // absent, element 0 is the whole line.
                    while (dataNumberMatcher.find()) {
                        diskspaceInfoArrayList.add(dataNumberMatcher.group());
                    }//-----------------------------------------------------------------------------------

                }

            }


            if (!diskspaceInfoArrayList.isEmpty()) {

                // With fewer than three numbers, all three fields keep their earlier values.
                if (diskspaceInfoArrayList.size() > 2) {


                    if (diskspaceInfoArrayList.get(0) != null) {
                        // Integer.valueOf(..) / 1024 is int division, done before widening to
                        // double, so 2015408 gives 1968.0 rather than 1968.17. A figure above
                        // 2147483647 throws, and the catch then also skips the non-standard
                        // fallback.
                        diskspaceMaxDouble = Integer.valueOf(diskspaceInfoArrayList.get(0)) / 1024;
                    }

                    if (diskspaceInfoArrayList.get(1) != null) {
                        diskspaceUsedDouble = (Integer.valueOf(diskspaceInfoArrayList.get(1)) / 1024);
                    }

                    if (diskspaceInfoArrayList.get(2) != null) {
                        diskspaceFreeDouble = Integer.valueOf(diskspaceInfoArrayList.get(2)) / 1024;
                    }

                }
            }

                // The column parser then overwrites whichever figures it can read from suffixed
                // columns.
                if (!isStandardDiskspaceParsing) {

                    getNonStandardDiskspaceInfo();

                }



        } catch (Exception ee) {
            ee.printStackTrace();
        }


    }
    //----------------------------------------------------------------------------------------


    public void getNonStandardDiskspaceInfo() {

        // Reads the whitespace-separated columns of each "/data" line, taking column 2 as used and
        // column 3 as free, each a number with a unit suffix. Column 1 is not read; the max is
        // built as used plus free. For "/data 25G 12.5G 800M 94% /data", used is 12.5 GB, free
        // becomes 0.78 GB after conversion, and the max is 13.28 GB.
        try {

            // The list is reset here, and this method adds nothing to it.
            diskspaceInfoArrayList = new ArrayList<>();
            // Unlike the standard parser's digits-only pattern, this accepts one decimal fraction
            // after a dot. A value written as "1,5g" would give only 1.
            Pattern diskspaceNumberPattern = Pattern.compile("[0-9]+([.][0-9]+)?", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

            for (final String s : dfCommandOutputArrayList) {

                if (s.trim().startsWith("/data")) {

                    Log.i("s" + s, "=====");

                    // Runs of whitespace count as one separator, and a line with fewer than four
                    // columns is skipped.
                    String[] tempSplitArray = s.split("[\\s]+");


                    if (tempSplitArray != null) {


                        if (tempSplitArray.length > 3) {


                            if (tempSplitArray[2] != null && tempSplitArray[3] != null) {


                                // Both cells are lowercased so that "G", "g" and "GB" all pass the
                                // same checks.
                                String cellContentUsedString = tempSplitArray[2].toLowerCase().trim();
                                String cellContentFreeString = tempSplitArray[3].toLowerCase().trim();

                                // The unit checks are separate ifs. A cell with no k, m or g
                                // ending, such as a bare number, sets neither the value nor the
                                // unit, and both keep their earlier contents.
                                if (cellContentUsedString.endsWith("G".toLowerCase()) || cellContentUsedString.endsWith("GB".toLowerCase())) {

                                    // The number keeps its fraction. For example, "12.5g" gives
                                    // 12.5.
                                    Matcher diskspaceUsedMatcher = diskspaceNumberPattern.matcher(cellContentUsedString);

                                    if (diskspaceUsedMatcher.find()) {

                                        diskspaceUsedDouble = Double.valueOf(diskspaceUsedMatcher.group().trim());

                                        Log.i("diskspaceUsedLong" + diskspaceUsedDouble , "=====");

                                    }

                                    diskspaceUsedTypeString = "GB";

                                }

                                // An "m" or "mb" ending marks megabytes; the number is kept as
                                // printed.
                                if (cellContentUsedString.endsWith("M".toLowerCase()) || cellContentUsedString.endsWith("MB".toLowerCase())) {

                                    Matcher diskspaceUsedMatcher = diskspaceNumberPattern.matcher(cellContentUsedString);

                                    if (diskspaceUsedMatcher.find()) {

                                        diskspaceUsedDouble = Double.valueOf(diskspaceUsedMatcher.group().trim());

                                        Log.i("diskspaceUsedLong" + diskspaceUsedDouble , "=====");

                                    }

                                    diskspaceUsedTypeString = "MB";

                                }


                                // Endings "k" and "kb" mark kilobytes. The value stays in KB until
                                // the unit pairing below converts it.
                                if (cellContentUsedString.toLowerCase().endsWith("K".toLowerCase()) || cellContentUsedString.endsWith("KB".toLowerCase())) {

                                    Matcher diskspaceUsedMatcher = diskspaceNumberPattern.matcher(cellContentUsedString);

                                    if (diskspaceUsedMatcher.find()) {

                                        diskspaceUsedDouble = Double.valueOf(diskspaceUsedMatcher.group().trim());

                                        Log.i("diskspaceUsedLong" + diskspaceUsedDouble , "=====");

                                    }

                                    diskspaceUsedTypeString = "KB";

                                }



                                //----------------------------------------------------------------------------



                                if (cellContentFreeString.endsWith("G".toLowerCase()) || cellContentFreeString.endsWith("GB".toLowerCase())) {

                                    Matcher diskspaceFreeMatcher = diskspaceNumberPattern.matcher(cellContentFreeString);

                                    if (diskspaceFreeMatcher.find()) {

                                        diskspaceFreeDouble = Double.valueOf(diskspaceFreeMatcher.group().trim());

                                        Log.i("GB-diskspaceFreeLong" + diskspaceFreeDouble , "=====");

                                    }

                                    diskspaceFreeTypeString = "GB";

                                }

                                if (cellContentFreeString.endsWith("M".toLowerCase()) || cellContentFreeString.endsWith("MB".toLowerCase())) {




                                    // This match reads the raw cell rather than the lowercased
                                    // one. Only digits and a dot are taken, so the number found is
                                    // the same.
                                    Matcher diskspaceFreeMatcher = diskspaceNumberPattern.matcher(tempSplitArray[3]);

                                    if (diskspaceFreeMatcher.find()) {

                                        diskspaceFreeDouble = Double.valueOf(diskspaceFreeMatcher.group().trim());

                                        Log.i("MB-diskspaceFreeLong" + diskspaceFreeDouble , "=====");

                                    }

                                    diskspaceFreeTypeString = "MB";

                                }



                                // A free cell in kilobytes is only combined with a used value in
                                // MB. Any other used unit leaves the max unchanged.
                                if (cellContentFreeString.endsWith("K".toLowerCase()) || cellContentFreeString.endsWith("KB".toLowerCase())) {


                                    Matcher diskspaceFreeMatcher = diskspaceNumberPattern.matcher(tempSplitArray[3]);

                                    if (diskspaceFreeMatcher.find()) {

                                        diskspaceFreeDouble = Double.valueOf(diskspaceFreeMatcher.group().trim());

                                        Log.i("KB-diskspaceFreeLong" + diskspaceFreeDouble , "=====");

                                    }

                                    diskspaceFreeTypeString = "KB";

                                }


                                // The max is only computed when the units can be brought together.
                                // Equal units add directly; GB with MB, and MB with KB, convert
                                // the smaller side by dividing by 1024 and rounding to two places.
                                // Any other pairing, such as GB with KB, leaves the max and its
                                // unit as they were.
                                if (diskspaceUsedTypeString.equals(diskspaceFreeTypeString)) {


                                    // Example: used "3.1g" and free "4.2g" sum to about 7.3, and
                                    // getDiskspaceMax later rounds it to 7.3 GB.
                                    diskspaceMaxDouble = diskspaceUsedDouble + diskspaceFreeDouble;
                                    diskspaceMaxTypeString = diskspaceUsedTypeString;


                                    Log.i("BOTH-GB-GB-diskspaceMaxLong" + diskspaceMaxDouble , "=====");

                                } else if (diskspaceFreeTypeString.equals("MB") && (diskspaceUsedTypeString.equals("GB") || diskspaceUsedTypeString.equals("G"))) {



                                    diskspaceFreeDouble = roundDouble(diskspaceFreeDouble / 1024);
                                    diskspaceMaxDouble = diskspaceUsedDouble + diskspaceFreeDouble;
                                    diskspaceMaxTypeString = diskspaceUsedTypeString;

                                    Log.i("FreeMB-UsedGB-diskspaceMaxDouble" + diskspaceMaxDouble , "=====");

                                } else if (diskspaceUsedTypeString.equals("MB") && (diskspaceFreeTypeString.equals("GB") || diskspaceFreeTypeString.equals("G"))) {




                                    // Example: used "900m" with free "3.5g". Used becomes 0.88,
                                    // the max becomes 4.38 GB, and the used unit is switched to GB
                                    // as well.
                                    diskspaceUsedDouble = roundDouble(diskspaceUsedDouble / 1024);
                                    diskspaceMaxDouble = diskspaceUsedDouble + diskspaceFreeDouble;
                                    diskspaceMaxTypeString = diskspaceUsedTypeString = diskspaceFreeTypeString;

                                    Log.i("FreeGB-UsedMB-diskspaceMaxDouble" + diskspaceMaxDouble , "=====");

                                } else if (diskspaceUsedTypeString.equals("KB") && (diskspaceFreeTypeString.equals("MB"))) {


                                    // Example: used "512k" with free "300m". Used becomes 0.5 MB
                                    // and the max 300.5 MB.
                                    diskspaceUsedDouble = roundDouble(diskspaceUsedDouble / 1024);
                                    diskspaceMaxDouble = diskspaceUsedDouble + diskspaceFreeDouble;
                                    diskspaceMaxTypeString = diskspaceUsedTypeString = diskspaceFreeTypeString;

                                    Log.i("FreeMB-UsedKB-diskspaceMaxDouble" + diskspaceMaxDouble , "=====");


                                }  else if (diskspaceUsedTypeString.equals("MB") && (diskspaceFreeTypeString.equals("KB"))) {



                                    // Example: used "300m" with free "512k". Free becomes 0.5 MB
                                    // and the max 300.5 MB.
                                    diskspaceFreeDouble = roundDouble(diskspaceFreeDouble / 1024);
                                    diskspaceMaxDouble = diskspaceUsedDouble + diskspaceFreeDouble;
                                    diskspaceMaxTypeString = diskspaceFreeTypeString = diskspaceUsedTypeString;

                                    Log.i("FreeKB-UsedMB-diskspaceMaxDouble" + diskspaceMaxDouble , "=====");


                                }

                            }


                        }


                    }


                }


            }



        } catch (Exception e) {
            e.printStackTrace();
        }


    }
    //----------------------------------------------------------------------------------------



    public double getDiskspaceMax() {


        // In standard mode the stored value is in MB and is shown in GB once it exceeds 1024, so
        // 1968 MB returns 1.92 with "GB". In non-standard mode it returns the parsed max rounded
        // to two places and leaves diskspaceMaxTypeString as the parser set it.
        if (isStandardDiskspaceParsing) {


            if (diskspaceMaxDouble > 1024) {
                diskspaceMaxTypeString = "GB";
                return roundDouble(diskspaceMaxDouble / 1024);
            } else {
                diskspaceMaxTypeString = "MB";
                return roundDouble(diskspaceMaxDouble);
            }

        } else {


            {

                return roundDouble(diskspaceMaxDouble);

            }
        }

    }//------------------------------------------------------------------------------


    /**
     * Same scaling as getDiskspaceMax, but the MB and non-standard branches return the stored
     * value without rounding. 1456 MB returns 1.42 with "GB", while 512 returns 512.0 with "MB".
     */
    public  double getDiskspaceFree() {

        if (isStandardDiskspaceParsing) {


            if (diskspaceFreeDouble > 1024) {
                diskspaceFreeTypeString = "GB";
                return roundDouble(diskspaceFreeDouble / 1024);
            } else {
                diskspaceFreeTypeString = "MB";
                return diskspaceFreeDouble;
            }

        } else {


            {

                return diskspaceFreeDouble;

            }
        }


    }//------------------------------------------------------------------------------


    /**
     * 512 MB from the standard example stays 512.0 with "MB". The unit string changes only in
     * standard mode.
     */
    public double getDiskspaceUsed() {

        if (isStandardDiskspaceParsing) {


            if (diskspaceUsedDouble > 1024) {
                diskspaceUsedTypeString = "GB";
                return roundDouble(diskspaceUsedDouble / 1024);
            } else {
                diskspaceUsedTypeString = "MB";
                return diskspaceUsedDouble;
            }

        } else {


            {

                return diskspaceUsedDouble;

            }
        }


    }//------------------------------------------------------------------------------


    //----------------------------------------------------------------------------------------






    public void getSdcardInfo() {


        // Same flow as getDiskspaceInfo, but selects lines where the primary storage path is
        // followed by a space, '|' or ':', so lines for subfolders of that path are skipped.
        // Numbers come from the text before "available", and the fields are only set when at least
        // three are found.
        try {


            sdcardInfoArrayList = new ArrayList<>();
            Pattern sdcardNumberPattern = Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

            for (final String s : dfCommandOutputArrayList) {

                Matcher matcherSdcard = patternEnvironmentSdcard.matcher(s);

                if (matcherSdcard.find()) {


                    String[] tempSplitArray = s.split("available");

                    // The flag follows the last line that matched the path.
                    if (s.contains("available")) {

                        isStandardSdcardParsing = true;
                    } else {

                        isStandardSdcardParsing = false;
                    }
                    //In standard format we split using "available" word to reach array item for
                    //feature numbers. We use regex matcher for getting the numbers only to arraylist.
                    Matcher sdcardNumberMatcher = sdcardNumberPattern.matcher(tempSplitArray[0]);

                    while (sdcardNumberMatcher.find()) {
                        sdcardInfoArrayList.add(sdcardNumberMatcher.group().trim());
                    }//-----------------------------------------------------------------------------------


                }


            }


            if (!sdcardInfoArrayList.isEmpty()) {

                if (sdcardInfoArrayList.size() > 2) {

                    if (sdcardInfoArrayList.get(0) != null) {
                        // Int division as for /data: the kB figure becomes whole MB before
                        // widening to double.
                        sdcardMaxDouble = Integer.valueOf(sdcardInfoArrayList.get(0)) / 1024;
                    }

                    if (sdcardInfoArrayList.get(1) != null) {
                        sdcardUsedDouble = Integer.valueOf(sdcardInfoArrayList.get(1)) / 1024;
                    }

                    if (sdcardInfoArrayList.get(2) != null) {
                        sdcardFreeDouble = Integer.valueOf(sdcardInfoArrayList.get(2)) / 1024;
                    }


                }
            }


            // Uses the flag left by the loop, or the one from an earlier refresh if no line
            // matched this time.
            if (!isStandardSdcardParsing) {

                getNonStandardSdcardInfo();

            }


        } catch (Exception ee) {

            ee.printStackTrace();

        }


    }

    //----------------------------------------------------------------------------------------



    public void getNonStandardSdcardInfo() {


        // Mirrors the /data column parser for lines matching the primary storage pattern. Column 2
        // is used, column 3 is free, and the max is their sum once the units are reconciled. If
        // the storage path is /storage/emulated/0, the line "/storage/emulated/0 25G 20G 5.0G 80%
        // /storage/emulated/0" gives used 20, free 5.0 and max 25 GB.
        try {

            sdcardInfoArrayList = new ArrayList<>();
            Pattern sdcardNumberPattern = Pattern.compile("[0-9]+([.][0-9]+)?", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

            for (final String s : dfCommandOutputArrayList) {


                Matcher matcherSdcard = patternEnvironmentSdcard.matcher(s);

                if (matcherSdcard.find()) {


                    Log.i("s" + s, "=====");

                    String[] tempSplitArray = s.split("[\\s]+");


                    if (tempSplitArray != null) {


                        if (tempSplitArray.length > 3) {


                            if (tempSplitArray[2] != null && tempSplitArray[3] != null) {


                                String cellContentUsedString = tempSplitArray[2].toLowerCase().trim();
                                String cellContentFreeString = tempSplitArray[3].toLowerCase().trim();

                                if (cellContentUsedString.endsWith("G".toLowerCase()) || cellContentUsedString.endsWith("GB".toLowerCase())) {

                                    Matcher sdcardUsedMatcher = sdcardNumberPattern.matcher(cellContentUsedString);

                                    if (sdcardUsedMatcher.find()) {

                                        sdcardUsedDouble = Double.valueOf(sdcardUsedMatcher.group().trim());

                                        Log.i("sdcardUsedLong" + sdcardUsedDouble , "=====");

                                    }

                                    sdcardUsedTypeString = "GB";

                                }

                                if (cellContentUsedString.endsWith("M".toLowerCase()) || cellContentUsedString.endsWith("MB".toLowerCase())) {

                                    Matcher sdcardUsedMatcher = sdcardNumberPattern.matcher(cellContentUsedString);

                                    if (sdcardUsedMatcher.find()) {

                                        sdcardUsedDouble = Double.valueOf(sdcardUsedMatcher.group().trim());

                                        Log.i("sdcardUsedLong" + sdcardUsedDouble , "=====");

                                    }

                                    sdcardUsedTypeString = "MB";

                                }


                                if (cellContentUsedString.toLowerCase().endsWith("K".toLowerCase()) || cellContentUsedString.endsWith("KB".toLowerCase())) {

                                    Matcher sdcardUsedMatcher = sdcardNumberPattern.matcher(cellContentUsedString);

                                    if (sdcardUsedMatcher.find()) {

                                        sdcardUsedDouble = Double.valueOf(sdcardUsedMatcher.group().trim());

                                        Log.i("sdcardUsedLong" + sdcardUsedDouble , "=====");

                                    }

                                    sdcardUsedTypeString = "KB";

                                }



                                //----------------------------------------------------------------------------



                                if (cellContentFreeString.endsWith("G".toLowerCase()) || cellContentFreeString.endsWith("GB".toLowerCase())) {

                                    Matcher sdcardFreeMatcher = sdcardNumberPattern.matcher(cellContentFreeString);

                                    if (sdcardFreeMatcher.find()) {

                                        sdcardFreeDouble = Double.valueOf(sdcardFreeMatcher.group().trim());

                                        Log.i("GB-sdcardFreeLong" + sdcardFreeDouble , "=====");

                                    }

                                    sdcardFreeTypeString = "GB";

                                }

                                if (cellContentFreeString.endsWith("M".toLowerCase()) || cellContentFreeString.endsWith("MB".toLowerCase())) {

                                    // As in the /data parser, this match reads the raw cell, and
                                    // the digits found are the same.
                                    Matcher sdcardFreeMatcher = sdcardNumberPattern.matcher(tempSplitArray[3]);

                                    if (sdcardFreeMatcher.find()) {

                                        sdcardFreeDouble = Double.valueOf(sdcardFreeMatcher.group().trim());

                                        Log.i("MB-sdcardFreeLong" + sdcardFreeDouble , "=====");

                                    }

                                    sdcardFreeTypeString = "MB";

                                }



                                if (cellContentFreeString.endsWith("K".toLowerCase()) || cellContentFreeString.endsWith("KB".toLowerCase())) {


                                    Matcher sdcardFreeMatcher = sdcardNumberPattern.matcher(tempSplitArray[3]);

                                    if (sdcardFreeMatcher.find()) {

                                        sdcardFreeDouble = Double.valueOf(sdcardFreeMatcher.group().trim());

                                        Log.i("KB-sdcardFreeLong" + sdcardFreeDouble , "=====");

                                    }

                                    sdcardFreeTypeString = "KB";

                                }



                                // Same pairing rules as for /data: only equal units, GB with MB,
                                // and MB with KB produce a new max.
                                if (sdcardUsedTypeString.equals(sdcardFreeTypeString)) {


                                    sdcardMaxDouble = sdcardUsedDouble + sdcardFreeDouble;
                                    sdcardMaxTypeString = sdcardUsedTypeString;


                                    Log.i("BOTH-GB-GB-sdcardMaxLong" + sdcardMaxDouble , "=====");

                                } else if (sdcardFreeTypeString.equals("MB") && (sdcardUsedTypeString.equals("GB") || sdcardUsedTypeString.equals("G"))) {




                                    sdcardFreeDouble = roundDouble(sdcardFreeDouble / 1024);
                                    sdcardMaxDouble = sdcardUsedDouble + sdcardFreeDouble;
                                    sdcardMaxTypeString = sdcardUsedTypeString;

                                    Log.i("FreeMB-UsedGB-sdcardMaxDouble" + sdcardMaxDouble , "=====");

                                } else if (sdcardUsedTypeString.equals("MB") && (sdcardFreeTypeString.equals("GB") || sdcardFreeTypeString.equals("G"))) {



                                    sdcardUsedDouble = roundDouble(sdcardUsedDouble / 1024);
                                    sdcardMaxDouble = sdcardUsedDouble + sdcardFreeDouble;
                                    sdcardMaxTypeString = sdcardUsedTypeString = sdcardFreeTypeString;

                                    Log.i("FreeGB-UsedMB-sdcardMaxDouble" + sdcardMaxDouble , "=====");

                                } else if (sdcardUsedTypeString.equals("KB") && (sdcardFreeTypeString.equals("MB"))) {


                                    sdcardUsedDouble = roundDouble(sdcardUsedDouble / 1024);
                                    sdcardMaxDouble = sdcardUsedDouble + sdcardFreeDouble;
                                    sdcardMaxTypeString = sdcardUsedTypeString = sdcardFreeTypeString;

                                    Log.i("FreeMB-UsedKB-diskspaceMaxDouble" + sdcardMaxDouble , "=====");


                                }  else if (sdcardUsedTypeString.equals("MB") && (sdcardFreeTypeString.equals("KB"))) {



                                    sdcardFreeDouble = roundDouble(sdcardFreeDouble / 1024);
                                    sdcardMaxDouble = sdcardUsedDouble + sdcardFreeDouble;
                                    sdcardMaxTypeString = sdcardFreeTypeString = sdcardUsedTypeString;

                                    Log.i("FreeKB-UsedMB-diskspaceMaxDouble" + sdcardMaxDouble , "=====");


                                }

                            }


                        }


                    }


                }


            }



        } catch (Exception ee) {
            ee.printStackTrace();
        }


    }
    //----------------------------------------------------------------------------------------




    public Double getSdcardMax() {


        // Unlike getDiskspaceMax, the MB and non-standard branches return the value unrounded, and
        // the result is a boxed Double. A 25.0 stored after a non-standard parse returns 25.0,
        // with the parser's "GB" in sdcardMaxTypeString.
        if (isStandardSdcardParsing) {


            if (sdcardMaxDouble > 1024) {
                sdcardMaxTypeString = "GB";
                return roundDouble(sdcardMaxDouble / 1024);
            } else {
                sdcardMaxTypeString = "MB";
                return sdcardMaxDouble;
            }

        } else {


            {

                return sdcardMaxDouble;

            }
        }

    }//----------------------------------------------------------------------------------


    /**
     * In standard mode, values over 1024 MB return GB rounded to two places, so 2048 returns 2.0
     * with "GB". 1024 itself stays in MB.
     */
    public double getSdcardFree() {

        if (isStandardSdcardParsing) {


            if (sdcardFreeDouble > 1024) {
                sdcardFreeTypeString = "GB";
                return roundDouble(sdcardFreeDouble / 1024);
            } else {
                sdcardFreeTypeString = "MB";
                return sdcardFreeDouble;
            }

        } else {


            {

                return sdcardFreeDouble;

            }
        }


    }//----------------------------------------------------------------------------------


    /**
     * In non-standard mode this returns the parsed column value as is, in the unit held by
     * sdcardUsedTypeString.
     */
    public double getSdcardUsed() {

        if (isStandardSdcardParsing) {


            if (sdcardUsedDouble > 1024) {
                sdcardUsedTypeString = "GB";
                return roundDouble(sdcardUsedDouble / 1024);
            } else {
                sdcardUsedTypeString = "MB";
                return sdcardUsedDouble;
            }

        } else {


            {

                return sdcardUsedDouble;

            }
        }


    }//----------------------------------------------------------------------------------


    //----------------------------------------------------------------------------------------



    public void getExternalSdcardInfo() {




        // Same flow as the other standard parsers, but a line is chosen only when it begins with
        // the exact text stored in EXTERNAL_SDCARD_PATH, so detectNumberAndSdcardPath has to set
        // that field first. For a stored path "/storage/emulated/0/obb:", only lines starting with
        // that text, colon included, are read.
        try {

            Log.e("@@@@@@@ EXTERNAL SD CARD FUNC IS CALLED", "========================");


            // Created before the path check, so the list exists even when that check throws.
            externalSdcardInfoArrayList = new ArrayList<>();
            Pattern externalSdcardNumberPattern = Pattern.compile("[0-9]+", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

            for (final String s : dfCommandOutputArrayList) {


                // If EXTERNAL_SDCARD_PATH is null, this throws. The catch below then leaves every
                // external value unchanged. An empty path, found on no line, matches none.
                if (!EXTERNAL_SDCARD_PATH.isEmpty() && s.startsWith(EXTERNAL_SDCARD_PATH)) {

                    String[] tempSplitArray = s.split("available");

                    // The flag follows the last line that starts with the path; with no such line
                    // it keeps its earlier value.
                    if (s.contains("available")) {

                        isStandardExternalSdcardParsing = true;

                        Log.i("getExternalSdcardInfo() IS STANDARD PARSING", "==============");
                    } else {

                        isStandardExternalSdcardParsing = false;

                        Log.i("getExternalSdcardInfo() IS NON STANDARD PARSING", "==============");
                    }


                    //In standard format we split using "available" word to reach array item for
                    //feature numbers. We use regex matcher for getting the numbers only to arraylist.
                    Matcher externalSdcardNumberMatcher = externalSdcardNumberPattern.matcher(tempSplitArray[0]);

                    while (externalSdcardNumberMatcher.find()) {
                        externalSdcardInfoArrayList.add(externalSdcardNumberMatcher.group().trim());
                    }//-----------------------------------------------------------------------------------


                }


            }


            if (!externalSdcardInfoArrayList.isEmpty()) {

                if (externalSdcardInfoArrayList.size() > 2) {

                    if (externalSdcardInfoArrayList.get(0) != null) {
                        // Whole MB by int division before widening, as for /data.
                        externalSdcardMaxDouble = Integer.valueOf(externalSdcardInfoArrayList.get(0)) / 1024;
                    }

                    if (externalSdcardInfoArrayList.get(1) != null) {
                        externalSdcardUsedDouble = Integer.valueOf(externalSdcardInfoArrayList.get(1)) / 1024;
                    }

                    if (externalSdcardInfoArrayList.get(2) != null) {
                        externalSdcardFreeDouble = Integer.valueOf(externalSdcardInfoArrayList.get(2)) / 1024;
                    }


                }
            }

            if (!isStandardExternalSdcardParsing) {

                Log.i("getExternalSdcardInfo() STARTING NON STANDARD PARSING", "==============");

                getNonStandardExternalSdcardInfo();

            }




        } catch (Exception ee) {
            ee.printStackTrace();
        }


    }
    //----------------------------------------------------------------------------------------



    public void getNonStandardExternalSdcardInfo() {


        // Column parser for lines starting with EXTERNAL_SDCARD_PATH, with the same used, free and
        // max rules as the /data version. When it is called from getExternalSdcardInfo, the path
        // has already been read there without throwing.
        try {

            externalSdcardInfoArrayList = new ArrayList<>();
            Pattern externalSdcardNumberPattern = Pattern.compile("[0-9]+([.][0-9]+)?", Pattern.CASE_INSENSITIVE | Pattern.COMMENTS);

            for (final String s : dfCommandOutputArrayList) {



                if (!EXTERNAL_SDCARD_PATH.isEmpty() && s.startsWith(EXTERNAL_SDCARD_PATH)) {


                    Log.i("\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122\u2122FOUND EXTERNAL SD CARD PATH", "========================");

                    Log.i("s" + s, "=====");

                    String[] tempSplitArray = s.split("[\\s]+");


                    if (tempSplitArray != null) {


                        // As with /data, a line needs at least four columns: the first is the path
                        // itself, column 2 is used and column 3 is free.
                        if (tempSplitArray.length > 3) {


                            if (tempSplitArray[2] != null && tempSplitArray[3] != null) {


                                String cellContentUsedString = tempSplitArray[2].toLowerCase().trim();
                                String cellContentFreeString = tempSplitArray[3].toLowerCase().trim();

                                if (cellContentUsedString.endsWith("G".toLowerCase()) || cellContentUsedString.endsWith("GB".toLowerCase())) {

                                    Matcher externalSdcardUsedMatcher = externalSdcardNumberPattern.matcher(cellContentUsedString);

                                    if (externalSdcardUsedMatcher.find()) {

                                        externalSdcardUsedDouble = Double.valueOf(externalSdcardUsedMatcher.group().trim());

                                        Log.i("ExternalSdcardUsedLong" + externalSdcardUsedDouble , "=====");

                                    }

                                    externalSdcardUsedTypeString = "GB";

                                }

                                if (cellContentUsedString.endsWith("M".toLowerCase()) || cellContentUsedString.endsWith("MB".toLowerCase())) {

                                    Matcher externalSdcardUsedMatcher = externalSdcardNumberPattern.matcher(cellContentUsedString);

                                    if (externalSdcardUsedMatcher.find()) {

                                        externalSdcardUsedDouble = Double.valueOf(externalSdcardUsedMatcher.group().trim());

                                        Log.i("ExternalSdcardUsedLong" + externalSdcardUsedDouble , "=====");

                                    }

                                    externalSdcardUsedTypeString = "MB";

                                }


                                if (cellContentUsedString.toLowerCase().endsWith("K".toLowerCase()) || cellContentUsedString.endsWith("KB".toLowerCase())) {

                                    Matcher externalSdcardUsedMatcher = externalSdcardNumberPattern.matcher(cellContentUsedString);

                                    if (externalSdcardUsedMatcher.find()) {

                                        externalSdcardUsedDouble = Double.valueOf(externalSdcardUsedMatcher.group().trim());

                                        Log.i("ExternalSdcardUsedLong" + externalSdcardUsedDouble , "=====");

                                    }

                                    externalSdcardUsedTypeString = "KB";

                                }



                                //----------------------------------------------------------------------------



                                if (cellContentFreeString.endsWith("G".toLowerCase()) || cellContentFreeString.endsWith("GB".toLowerCase())) {

                                    Matcher externalSdcardFreeMatcher = externalSdcardNumberPattern.matcher(cellContentFreeString);

                                    if (externalSdcardFreeMatcher.find()) {

                                        externalSdcardFreeDouble = Double.valueOf(externalSdcardFreeMatcher.group().trim());

                                        Log.i("GB-sdcardFreeLong" + externalSdcardFreeDouble , "=====");

                                    }

                                    externalSdcardFreeTypeString = "GB";

                                }

                                if (cellContentFreeString.endsWith("M".toLowerCase()) || cellContentFreeString.endsWith("MB".toLowerCase())) {

                                    Matcher externalSdcardFreeMatcher = externalSdcardNumberPattern.matcher(tempSplitArray[3]);

                                    if (externalSdcardFreeMatcher.find()) {

                                        externalSdcardFreeDouble = Double.valueOf(externalSdcardFreeMatcher.group().trim());

                                        Log.i("MB-sdcardFreeLong" + externalSdcardFreeDouble , "=====");

                                    }

                                    externalSdcardFreeTypeString = "MB";

                                }



                                if (cellContentFreeString.endsWith("K".toLowerCase()) || cellContentFreeString.endsWith("KB".toLowerCase())) {


                                    Matcher externalSdcardFreeMatcher = externalSdcardNumberPattern.matcher(tempSplitArray[3]);

                                    if (externalSdcardFreeMatcher.find()) {

                                        externalSdcardFreeDouble = Double.valueOf(externalSdcardFreeMatcher.group().trim());

                                        Log.i("KB-sdcardFreeLong" + externalSdcardFreeDouble , "=====");

                                    }

                                    externalSdcardFreeTypeString = "KB";

                                }



                                // Same pairing rules: any other combination of units keeps the
                                // previous max and unit.
                                if (externalSdcardUsedTypeString.equals(externalSdcardFreeTypeString)) {


                                    externalSdcardMaxDouble = externalSdcardUsedDouble + externalSdcardFreeDouble;
                                    externalSdcardMaxTypeString = externalSdcardUsedTypeString;


                                    Log.i("BOTH-GB-GB-sdcardMaxLong" + externalSdcardMaxDouble , "=====");

                                } else if (externalSdcardFreeTypeString.equals("MB") && (externalSdcardUsedTypeString.equals("GB") || externalSdcardUsedTypeString.equals("G"))) {




                                    externalSdcardFreeDouble = roundDouble(externalSdcardFreeDouble / 1024);
                                    externalSdcardMaxDouble = externalSdcardUsedDouble + externalSdcardFreeDouble;
                                    externalSdcardMaxTypeString = externalSdcardUsedTypeString;

                                    Log.i("FreeMB-UsedGB-sdcardMaxDouble" + externalSdcardMaxDouble , "=====");

                                } else if (externalSdcardUsedTypeString.equals("MB") && (externalSdcardFreeTypeString.equals("GB") || externalSdcardFreeTypeString.equals("G"))) {



                                    externalSdcardUsedDouble = roundDouble(externalSdcardUsedDouble / 1024);
                                    externalSdcardMaxDouble = externalSdcardUsedDouble + externalSdcardFreeDouble;
                                    externalSdcardMaxTypeString = externalSdcardUsedTypeString = externalSdcardFreeTypeString;

                                    Log.i("FreeGB-UsedMB-sdcardMaxDouble" + externalSdcardMaxDouble , "=====");

                                } else if (externalSdcardUsedTypeString.equals("KB") && (externalSdcardFreeTypeString.equals("MB"))) {


                                    externalSdcardUsedDouble = roundDouble(externalSdcardUsedDouble / 1024);
                                    externalSdcardMaxDouble = externalSdcardUsedDouble + externalSdcardFreeDouble;
                                    externalSdcardMaxTypeString = externalSdcardUsedTypeString = externalSdcardFreeTypeString;

                                    Log.i("FreeMB-UsedKB-diskspaceMaxDouble" + externalSdcardMaxDouble , "=====");


                                }  else if (externalSdcardUsedTypeString.equals("MB") && (externalSdcardFreeTypeString.equals("KB"))) {



                                    externalSdcardFreeDouble = roundDouble(externalSdcardFreeDouble / 1024);
                                    externalSdcardMaxDouble = externalSdcardUsedDouble + externalSdcardFreeDouble;
                                    externalSdcardMaxTypeString = externalSdcardFreeTypeString = externalSdcardUsedTypeString;

                                    Log.i("FreeKB-UsedMB-diskspaceMaxDouble" + externalSdcardMaxDouble , "=====");


                                }

                            }


                        }


                    }


                }


            }



        } catch (Exception ee) {
            ee.printStackTrace();
        }


    }
    //----------------------------------------------------------------------------------------








    public double getExternalSdcardMax() {


        // In standard mode, a value over 1024 MB converts to GB rounded to two places, so 30436 MB
        // returns 29.72. In non-standard mode the parser's value and unit are kept.
        if (isStandardExternalSdcardParsing) {


            if (externalSdcardMaxDouble > 1024) {
                externalSdcardMaxTypeString = "GB";
                return roundDouble(externalSdcardMaxDouble / 1024);
            } else {
                externalSdcardMaxTypeString = "MB";
                return externalSdcardMaxDouble;
            }

        } else {


            {

                return externalSdcardMaxDouble;

            }
        }

    }//----------------------------------------------------------------------------------




    /**
     * Returns the stored value unrounded unless it exceeds 1024 in standard mode. The unit string
     * is only written in standard mode.
     */
    public double getExternalSdcardFree() {

        if (isStandardExternalSdcardParsing) {


            if (externalSdcardFreeDouble > 1024) {
                externalSdcardFreeTypeString = "GB";
                return roundDouble(externalSdcardFreeDouble / 1024);
            } else {
                externalSdcardFreeTypeString = "MB";
                return externalSdcardFreeDouble;
            }

        } else {


            {

                return externalSdcardFreeDouble;

            }
        }


    }//----------------------------------------------------------------------------------



    /**
     * Follows the same pattern. Reading externalSdcardUsedTypeString before calling this may give
     * the unit from an earlier call.
     */
    public double getExternalSdcardUsed() {

        if (isStandardExternalSdcardParsing) {


            if (externalSdcardUsedDouble > 1024) {
                externalSdcardUsedTypeString = "GB";
                return roundDouble(externalSdcardUsedDouble / 1024);
            } else {
                externalSdcardUsedTypeString = "MB";
                return externalSdcardUsedDouble;
            }

        } else {


            {

                return externalSdcardUsedDouble;

            }
        }


    }//----------------------------------------------------------------------------------





    /**
     * --------------------------------------------------------------
     * ROUND DOUBLE NUMBER METHOD
     * --------------------------------------------------------------
     * This static helper method rounds a double number to two decimal places.
     */
    public static Double roundDouble (Double doubleNumber) {

        // Multiplies by 100, rounds half up with Math.round to a long, and divides by 100.0, so
        // 1.921875 gives 1.92 and 0.875 gives 0.88. A null argument throws on unboxing.
        return (Math.round(doubleNumber * 100.0) / 100.0);

    }
    //----------------------------------------------------------------------------------------




    @Override
    public void onRefreshMemoryInfoCompleted() {


    }
} // End Class
