/*
 * Starts the meal-plan and book servers the tests use, guarded so that repeated calls start them
 * only once per JVM.
 */
package com.valberen.calculator.keto;

import standin.books.BookServer;
import standin.mealplan.MealPlanServer;

/**
 * Starts the stand-in meal-plan and book servers of stubs/ once, on their default 127.0.0.1 ports,
 * which the app's settings point at.
 */
public final class StandInServers {
    /**
     * The flag is a system property, shared by every Robolectric sandbox's class loader.
     */
    public static synchronized void start() throws Exception {
        if (System.getProperty("standin.servers") == null) {
            new MealPlanServer().start(MealPlanServer.DEFAULT_PORT);
            new BookServer().start(BookServer.DEFAULT_PORT);
            // Set only after both starts return, so a failed start leaves the flag unset.
            System.setProperty("standin.servers", "up");
        }
    }
}
