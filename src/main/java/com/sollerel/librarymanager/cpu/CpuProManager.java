/*
 * Collects CPU and device details on Android and stores them in the default SharedPreferences
 * under CpuManagerPrefVar keys, where other code reads them. Construction prepares the preferences
 * editor, a broadcast intent and the regexes, then starts a worker thread. That thread reads the
 * processor name and phone model, counts the cores and writes each core's maximum clock.
 * startCpuUsageLoop runs a Timer that, on each tick, runs top to store total CPU usage, stores
 * each core's current clock or OFF state, then broadcasts so listeners know to reread the
 * preferences. The per-core methods take their loop count from the core count that getNumberOfCpu
 * commits, so that count must be stored first.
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

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CpuProManager extends CpuBaseManager {

	
/**
 * CPU_CLOCK_SPEED_TYPE is static, so every instance shares it. Each conversion overwrites it, and
 * callers read it straight after converting to get the unit of that value.
 */
public static String       CPU_CLOCK_SPEED_TYPE_MHZ                   = "Mhz";
public static String       CPU_CLOCK_SPEED_TYPE_GHZ                   = "Ghz";
public static String       CPU_CLOCK_SPEED_TYPE                       = CPU_CLOCK_SPEED_TYPE_GHZ;
	
/**
 * Running sum of the numbers on top's usage line, reset to 0 once it has been stored.
 */
public int						cpuUsage					= 0;
public int						reducingCpuUsage;
public int						inputStreamReadInt;
public String					inputStreamReadString				= "";



/**
 * These four fields hold one top run and its readers for a single getCpuUsage call, and are nulled
 * afterwards.
 */
public String		strCommandTop						= "";
public Process		processCommandTop;
public InputStreamReader isrCommandTop;
public BufferedReader 	brCommandTop;

public SharedPreferences	pref;
public SharedPreferences.Editor	editor;

public TerminalManager		terminalManager;


public Pattern			patternCpuDigit;
public Pattern			patternUserStr;

/**
 * Used with find(), so "cpu0" or "cpu12" counts, while "cpufreq" and "cpuidle" do not, because no
 * digit follows "cpu".
 */
public Pattern			patternCpuCoreCount;


public Matcher 		matcherCpuDigit;
public Matcher			matcherUserStr;



public Matcher			matcherCpuCoreCount;
/**
 * Built once and resent on every timer tick.
 */
public Intent	intentCpuUsageBroadcast;
public Service						service							= null;
public Context						context							= null;

public String processorName;
public String phoneModelName = "";

public String CPU_CORE_MAX_1_CLOCKSPEED = "";
public String CPU_CORE_MAX_2_CLOCKSPEED = "";
public String CPU_CORE_CURRENT_1_CLOCKSPEED = "";
public String CPU_CORE_CURRENT_2_CLOCKSPEED = "";

/**
 * One-based label for core keys: sysfs core 0 becomes "MAX_CORE_1_CLOCKSPEED".
 */
public int cpuCoreCountNumber = 1;
public int cpuRunningCoreCountNumber = 1;

public int	numberOfCpuCores						= 0;

/**
 * Values appear in the preferences only later, because initConstructor hands the reads to a
 * background thread.
 */
public CpuProManager(Context context) {

		this.context = context;
		// Init
		initConstructor(this.context);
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
	
	
	// Returns at once; the hardware reads run on their own thread.
	getNumberOfCpuAndCores();
	
	
}


@Override
public void getNumberOfCpuAndCores() {
	// The order matters: getNumberOfCpu must commit NUMBER_OF_CPU_CORES before getCpuCoreMax reads
	// it to bound its loop.
	new Thread(new Runnable() {
        public void run() {
       
        	getProcessorModelName();
        	
        	getPhoneModelName();
        	
        	getNumberOfCpu();

        	getCpuCoreMax();
        	
        	
        }
    }).start();
}

/**
 * Each tick checks canLoopTimerCpuUsage, so setting it false makes any tick already running or
 * queued do nothing.
 */
public boolean canLoopTerminalInputStream = true, canLoopTimerCpuUsage = true;
public String topCommandString	=	"top -n 1"+"\n";
public Timer timerCpuUsage;
public Timer timerReduceCpuUsage;
/**
 * The no-argument Handler constructor binds to the Looper of the constructing thread and throws if
 * that thread has none.
 */
public Handler handler = new Handler();
public Handler handler1 = new Handler();


@SuppressWarnings("deprecation")
@Override
public void startCpuUsageLoop() {
	
	canLoopTimerCpuUsage = true;
	
	// End the timer this one replaces, so a second start leaves one loop.
	if (timerCpuUsage != null) {
		timerCpuUsage.cancel();
	}
	timerCpuUsage = new Timer("Cpu Usage Loop Timer");
	// The first tick runs at once, and later ticks run every refresh-rate seconds, for example 2
	// gives 2000 ms. Timer rejects a period of 0 or less, so a stored rate of 0 throws here.
	timerCpuUsage.scheduleAtFixedRate(new TimerTask() {
           
            public void run() {
            	if(canLoopTimerCpuUsage) {
        			getCpuUsage();
        			getCpuCoreCurrentOnline();

        			// Sent only after the preferences are committed, so receivers read the new
        			// values.
        			context.sendBroadcast(intentCpuUsageBroadcast);

            	}
            }
		 },
         0,
         pref.getInt(CpuManagerPrefVar.CPU_USAGE_TIMER_REFRESH_RATE, 1)*1000);
  
}

@Override
public void stopCpuUsageLoop() {
	
	
	canLoopTimerCpuUsage = false;
	if (timerCpuUsage != null) {
		
        	timerCpuUsage.cancel();
        	// Cleared so the next start creates a new Timer; a cancelled Timer cannot be scheduled
        	// again.
        	timerCpuUsage = null;
        }
	
}

@SuppressWarnings("deprecation")
@Override
public void getCpuUsage() {
	
	try {
		
		// Run the command to get top result
		processCommandTop = Runtime.getRuntime().exec("top -n 1");
		
		isrCommandTop = new InputStreamReader(processCommandTop.getInputStream());
		brCommandTop = new BufferedReader(isrCommandTop);
		
		// Stops at the first line containing "user" in any case together with a '%'. For example,
		// "User 5%, System 3%, IOW 0%, IRQ 0%" gives 5+3+0+0 = 8.
		while ((strCommandTop = brCommandTop.readLine()) != null) {
		    
			matcherUserStr = patternUserStr.matcher(strCommandTop.trim());
			
			if (matcherUserStr.find() && strCommandTop.contains("%")) {
				        	
				matcherCpuDigit = patternCpuDigit.matcher(strCommandTop.trim());
				
				break;
				
			}
		  
		}
		
		
		// Sum all percentages of the usage line
		while (matcherCpuDigit.find()) {
			
			// Adds every digit run on the line, including any number that is not a percentage.
			cpuUsage += Integer.valueOf(matcherCpuDigit.group());
			
		}
		
		
		
		editor.putInt(CpuManagerPrefVar.CPU_USAGE, cpuUsage);
		editor.commit();
		
		cpuUsage = 0;
		
			// Destroying the process also closes its streams.
			processCommandTop.destroy();
			processCommandTop = null;
			isrCommandTop = null;
			brCommandTop = null;
			strCommandTop = null;
			
			
			
		
	} catch (RuntimeException e) {
		
		
		
	} catch (IOException e) {
		
		
		
	} finally {
		// On an error path the process is still set, so it is destroyed here; on success it was
		// already nulled.
		if (processCommandTop != null) {
			processCommandTop.destroy();
		}
	}
	
	
}


@Override
public void getProcessorModelName() {

	// Get cpu model name process text (CpuInfo file)
			String fileResultString = TerminalManager.getStringFromTerminalFilePath("/proc/cpuinfo", 600);
			
			
	        if (fileResultString != null) {
	        	
	        	String[] fileResultArray = fileResultString.split("\n");
	        	
	        	if (fileResultArray != null) {
	        		
	        		// Get processor name
	    	        for (String line : fileResultArray) {
	    	        	
	    	        	
	    	            // The match is case-sensitive after trimming. Only the text between the
	    	            // first and second ':' is kept, untrimmed, so "Processor\t: ARMv7 rev 3"
	    	            // stores " ARMv7 rev 3".
	    	            if (line.trim().startsWith("Processor")) {
	    	            	
	    	            	String[] splitp = line.split(":");
	    	    			if (splitp != null) {
	    	    				
	    	    				if (splitp.length > 1) {
	    	    					processorName = splitp[1];
	    	    					editor.putString(CpuManagerPrefVar.PROCESSOR_NAME, processorName);
									editor.commit();
									
	    	    					// The first matching line wins; if none matches,
	    	    					// PROCESSOR_NAME is left unchanged.
	    	    					return;
	    	    				}
	    	    				
	    	    			}
	    	    			
	    	            }
	    	        }
	        		
	        		
	        	}
	        	
	        }
	
}

@Override
public void getPhoneModelName() {
	
	// Get phone model name
			phoneModelName = Build.MODEL;
			
			if (phoneModelName != null) {
				
				// A model longer than 15 characters is cut to 14, while one of exactly 15
				// characters is stored whole.
				if (phoneModelName.length() > 15) {	// if model is too long, keep only the first 14 characters
					
					String subString = phoneModelName.substring(0, 14);
					editor.putString(CpuManagerPrefVar.PHONE_MODEL_NAME, subString);
					editor.commit();
				}
				
				
				else {
					
					editor.putString(CpuManagerPrefVar.PHONE_MODEL_NAME, phoneModelName);
					editor.commit();
					
				}
				
			}

	
}



@Override
public void getNumberOfCpu() {
	
	
	// Get number of Cpu
	numberOfCpuCores = 0;
	File dirCpu = new File("/sys/devices/system/cpu/");
	
	
	if (dirCpu != null) {
		
		String[] files =  dirCpu.list();
		
		if (files != null) {
			
			for (String filename : files) {
				
				matcherCpuCoreCount = patternCpuCoreCount.matcher(filename.trim());
				
				if (matcherCpuCoreCount.find()) {
					
					numberOfCpuCores += 1;
					
					Log.d("folder  name with cpu :" + filename, "==========");
					
				}
				
			}
			
			Log.d("numberOfCpuCores :" + numberOfCpuCores, "==========");
			
		}
		
	}
	
	
	// Used when the directory could not be listed or no cpuN entry was found.
	if (numberOfCpuCores == 0) {
	
		
		// Fall back to the possible cpu range file
		String numberOfCpuCoresString = TerminalManager.getStringFromTerminalFilePath("/sys/devices/system/cpu/possible", 20);
		int maxCpu = 0;
		try {
			
		// A range like "0-7" takes the upper bound plus one, giving 8. If the read returned null,
		// this call throws and the catch sets the count to 1.
		if(numberOfCpuCoresString.contains("-")) {
		  
			
				
				String[] maxCpus = numberOfCpuCoresString.split("[-]");
				if (maxCpus != null) {
					
					if (maxCpus.length > 1) {
						
						if (maxCpus[1] != null && !maxCpus[1].equals("")) {
							maxCpu = Integer.parseInt(maxCpus[1].replaceAll(" ", "").trim());
							maxCpu +=1;
							
							Log.d("maxCpu[1] :", ""+maxCpus[1].replaceAll(" ", "").trim()+"=============");
						} else {
							
							maxCpu = 1;
						}
						
						
					}
					
					else { // single value
						
						// Reached when splitting leaves a single part, as for "3-", which gives 3;
						// a 0 is raised to 1.
						if (maxCpus[0] != null && maxCpus[0] != "") {
						maxCpu = Integer.parseInt(maxCpus[0].replaceAll(" ", "").trim());
						
						if (maxCpu == 0) {
							
							maxCpu += 1;
							
						}
						
					} else {
						
						maxCpu = 1;
					}
						
					}
					
				}
				
				
			
		 
		} else {
		 
			if (numberOfCpuCoresString != null) {
				
				// A plain number such as "0" arrives here and becomes 1; any other number is used
				// as it is.
				maxCpu = Integer.parseInt(numberOfCpuCoresString.replaceAll(" ", "").trim());
			 
				if (maxCpu == 0) {
				 
				 maxCpu += 1;
				}
			}

		}
		
		
		} catch (Exception e) {
			
			// Any parse failure falls back to one core.
			maxCpu = 1;
		
			e.printStackTrace();
		}
		
	
		numberOfCpuCores = maxCpu;
		
		
		
	}
	
	
	
	


	
	editor.putInt(CpuManagerPrefVar.NUMBER_OF_CPU_CORES, numberOfCpuCores);
	editor.commit();
	
	
}

/**
 * Input is in KHz. A value of 1,000,000 or more becomes GHz, so 1800000 gives 1.8 with "Ghz". A
 * lower value becomes MHz, so 960000 gives 960.0 with "Mhz".
 */
public float getCpuClockSpeedNumberConverted(float getCpuClockSpeed) {
	
	/* convert a KHz clockspeed to Ghz or Mhz
	 * and set CPU_CLOCK_SPEED_TYPE accordingly
	 */
	
	float getCpuClockSpeedNumberConverted = 0f, getCpuClockSpeedTypeConverted = 1000f;
	
	// Choose between Mhz and Ghz type of clockspeed
	if (getCpuClockSpeed >= getCpuClockSpeedTypeConverted*getCpuClockSpeedTypeConverted) {
		
		CPU_CLOCK_SPEED_TYPE = CPU_CLOCK_SPEED_TYPE_GHZ;
		getCpuClockSpeedNumberConverted = getCpuClockSpeed/(getCpuClockSpeedTypeConverted*getCpuClockSpeedTypeConverted); // Convert from KHZ to GHZ
		
		
	} else {
		
		CPU_CLOCK_SPEED_TYPE = CPU_CLOCK_SPEED_TYPE_MHZ;
		getCpuClockSpeedNumberConverted = getCpuClockSpeed/getCpuClockSpeedTypeConverted; // Convert from KHZ to MHZ

	}
	return getCpuClockSpeedNumberConverted;
	
}


@SuppressWarnings("deprecation")
@Override
public synchronized void getCpuCoreMax() {
	
	// Get max cpu clockspeed
			float getCpuClockSpeedCore = TerminalManager.getFloatNumberFromTerminalFilePath("/sys/devices/system/cpu/cpu0/cpufreq/cpuinfo_max_freq");
			float getCpuClockSpeedCoreConverted = 0f;
			
			cpuCoreCountNumber = 1;
			
			// The bound is the core count committed by getNumberOfCpu, or 1 if none is stored yet.
			for (int x=0; x<pref.getInt(CpuManagerPrefVar.NUMBER_OF_CPU_CORES, 1); x++) {
					
					getCpuClockSpeedCoreConverted = getCpuClockSpeedNumberConverted(getCpuClockSpeedCore);
					
					String cpuCoreMax = "Core"+cpuCoreCountNumber+"-MAX:"+getCpuClockSpeedCoreConverted+CPU_CLOCK_SPEED_TYPE;
					String cpuCoreMaxString = "Cpu Core Max : "+getCpuClockSpeedCoreConverted+CPU_CLOCK_SPEED_TYPE;
					// For core 2 at 1800000 KHz this stores "Core2-MAX:1.8Ghz" under
					// "MAX_CORE_2_CLOCKSPEED".
					editor.putString("MAX_CORE_"+cpuCoreCountNumber+"_CLOCKSPEED", cpuCoreMax);
					editor.putString(CpuManagerPrefVar.MAX_CORE_CLOCKSPEED, cpuCoreMaxString);
					editor.commit();
					
					
					cpuCoreCountNumber++;
			
				
				
        	}
		
	
          
}



@SuppressWarnings("deprecation")
@Override
public synchronized void getCpuCoreCurrentOnline() {
	
	

	cpuRunningCoreCountNumber = 1;
	// Get current cpu online
	String numberOfCpuRunningCoresString = TerminalManager.getStringFromTerminalFilePath("/sys/devices/system/cpu/online", 20);
	
	float getCpuClockSpeedRunningCore = 0f,
				cpuCoreCurrentClockSpeed = 0f;
	
	// If the file could not be read, no CURRENT_CORE keys are written on this tick.
	if(numberOfCpuRunningCoresString != null) {

	
		for (int x=0; x<pref.getInt(CpuManagerPrefVar.NUMBER_OF_CPU_CORES, 1); x++) {
			
			// Checks whether the core is in the online list, for example "0-3" holds cores 0 to 3.
			if(isCpuCoreInList(numberOfCpuRunningCoresString, x)) {
	
					// x is the zero-based sysfs index, while the stored label is x+1.
					getCpuClockSpeedRunningCore = TerminalManager.getFloatNumberFromTerminalFilePath("/sys/devices/system/cpu/cpu"+x+"/cpufreq/scaling_cur_freq");
					
					
					// A zero reading writes nothing, so the core keeps its previous text.
					if (getCpuClockSpeedRunningCore > 0) {
						
						
						cpuCoreCurrentClockSpeed = getCpuClockSpeedNumberConverted(getCpuClockSpeedRunningCore);
						
						String cpuCoreCurrent = "Core-"+cpuRunningCoreCountNumber+" ON:"+cpuCoreCurrentClockSpeed+CPU_CLOCK_SPEED_TYPE;
						editor.putString("CURRENT_CORE_"+cpuRunningCoreCountNumber+"_CLOCKSPEED", cpuCoreCurrent);
						editor.commit();
						
					}
					
					
				} else {
					
					String cpuCoreCurrent = "Core-"+cpuRunningCoreCountNumber+" OFF";
					editor.putString("CURRENT_CORE_"+cpuRunningCoreCountNumber+"_CLOCKSPEED", cpuCoreCurrent);
					editor.commit();
					
				}
			
			// Advances for every core, written or not, so the labels stay aligned with x+1.
			cpuRunningCoreCountNumber++;
	
			
		}
		
	}
	
	
}
}
