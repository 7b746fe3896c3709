package com.sollerel.librarymanager.cpu;

import android.content.Context;

/**
 * Defines the lifecycle and query methods that a cpu manager overrides. Every body here does
 * nothing.
 */
public class CpuBaseManager {

    public CpuBaseManager() {
    }

    public CpuBaseManager(Context context) {
    }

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
}
