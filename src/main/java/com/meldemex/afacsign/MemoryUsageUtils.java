package com.meldemex.afacsign;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;

/**
 * Logs this process's CPU and memory use, for example when a video fails to play.
 */
public class MemoryUsageUtils {

    /**
     * Logs the CPU time this process has used and its share of the time since the process started,
     * read from /proc/self/stat (clock ticks of 10 ms) and /proc/uptime.
     */
    public static void printCpuUsage() {
        try {
            String stat = readLine("/proc/self/stat");
            String[] fields = stat.substring(stat.lastIndexOf(')') + 2).split(" ");
            long cpuTicks = Long.parseLong(fields[11]) + Long.parseLong(fields[12]);
            double aliveSeconds = Double.parseDouble(readLine("/proc/uptime").split(" ")[0])
                    - Long.parseLong(fields[19]) / 100.0;
            LoadingPage.LogText("cpu usage: " + cpuTicks * 10 + " ms, "
                    + String.format("%.1f", cpuTicks / aliveSeconds) + "%");
        } catch (IOException | RuntimeException e) {
            LoadingPage.LogText("cpu usage: unknown " + e);
        }
    }

    public static void printMemoryUsage() {
        Runtime runtime = Runtime.getRuntime();
        long used = runtime.totalMemory() - runtime.freeMemory();
        LoadingPage.LogText("memory usage(mb): " + used / 1048576 + " / " + runtime.maxMemory() / 1048576);
    }

    private static String readLine(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            return reader.readLine();
        }
    }
}
