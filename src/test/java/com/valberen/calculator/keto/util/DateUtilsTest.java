/*
 * Checks that DateUtils.todayKey keeps returning the same key on a background thread while the
 * main thread formats day labels at the same time.
 */
package com.valberen.calculator.keto.util;

import static org.junit.Assert.assertEquals;

import java.util.Date;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.junit.Test;

public class DateUtilsTest {

    /**
     * Paged lists build rows, each taking today's key, in the background while the main thread
     * formats labels.
     */
    @Test
    public void keysStayRightWhileLabelsAreFormattedOnAnotherThread() throws Exception {
        long today = DateUtils.todayKey();
        Date day = DateUtils.parseDateKey(20240105L);
        ExecutorService background = Executors.newSingleThreadExecutor();
        Future<?> keys = background.submit(() -> {
            for (int i = 0; i < 20000; i++) assertEquals(today, DateUtils.todayKey());
        });
        // The main loop stops once the background task is done, so the two loops overlap;
        // keys.get() then rethrows any background assertion failure, which would otherwise stay
        // inside the Future.
        for (int i = 0; i < 20000 && !keys.isDone(); i++) DateUtils.formatDayLabel(day);
        keys.get();
        background.shutdown();
    }
}
