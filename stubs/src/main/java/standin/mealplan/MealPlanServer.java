// Stand-in for the meal-plan web service MealPlanGenerator asks: plans ketogenic days from its own short recipe list; not the real service.
package standin.mealplan;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import javax.imageio.ImageIO;

/**
 * GET /mealplanner/generate?timeFrame=day|week&targetCalories=N answers a MealDay (day) or a Meals
 * week (monday..sunday) as JSON: each day a breakfast and two mains, in whole servings, chosen to
 * come nearest N kcal; a day shares no recipe with the day before, and recipes already eaten that
 * week count against a choice (REPEAT_COST kcal a time). GET /recipes/ID is a recipe's
 * page (its sourceUrl) and GET /recipeImages/ID-556x370.TYPE its picture.
 */
public class MealPlanServer {
    public static final int DEFAULT_PORT = 18081;
    private static final String[] DAYS = {"monday", "tuesday", "wednesday", "thursday", "friday", "saturday", "sunday"};
    private static final int MAX_SERVINGS = 4;
    private static final double REPEAT_COST = 40;

    /** Nutrients are per serving: kcal, then grams of protein, fat and carbohydrates. */
    private static final class Recipe {
        final int id;
        final String title;
        final int readyInMinutes;
        final int servings;
        final String imageType;
        final boolean breakfast;
        final double calories;
        final double protein;
        final double fat;
        final double carbohydrates;

        Recipe(int id, String title, int readyInMinutes, int servings, String imageType, boolean breakfast,
               double calories, double protein, double fat, double carbohydrates) {
            this.id = id;
            this.title = title;
            this.readyInMinutes = readyInMinutes;
            this.servings = servings;
            this.imageType = imageType;
            this.breakfast = breakfast;
            this.calories = calories;
            this.protein = protein;
            this.fat = fat;
            this.carbohydrates = carbohydrates;
        }
    }

    private static final Recipe[] RECIPES = {
            new Recipe(1001, "Bacon and Cheddar Egg Muffins", 25, 6, "jpg", true, 310, 18, 25, 2),
            new Recipe(1002, "Avocado Baked Eggs", 20, 2, "jpg", true, 390, 15, 33, 9),
            new Recipe(1003, "Coconut Chia Pudding", 10, 2, "png", true, 350, 6, 31, 12),
            new Recipe(1004, "Creamy Tuscan Garlic Chicken", 30, 4, "jpg", false, 540, 38, 40, 7),
            new Recipe(1005, "Lemon Butter Salmon with Asparagus", 25, 2, "jpg", false, 560, 37, 43, 6),
            new Recipe(1006, "Zucchini Noodles with Pesto Shrimp", 20, 2, "jpg", false, 430, 28, 33, 8),
            new Recipe(1007, "Cauliflower Crust Pizza", 45, 4, "png", false, 470, 26, 35, 10),
            new Recipe(1008, "Beef and Broccoli Stir-Fry", 25, 4, "jpg", false, 450, 34, 31, 9),
            new Recipe(1009, "Cobb Salad with Blue Cheese Dressing", 15, 2, "jpg", false, 610, 32, 50, 8),
            new Recipe(1010, "Pork Chops in Mushroom Cream Sauce", 35, 4, "jpg", false, 580, 40, 44, 5),
    };

    private HttpServer server;

    /** Starts on 127.0.0.1:port (0 picks a free port) and returns the port. */
    public int start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/mealplanner/generate", this::generate);
        server.createContext("/recipes/", this::recipePage);
        server.createContext("/recipeImages/", this::recipeImage);
        server.start();
        return server.getAddress().getPort();
    }

    public void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
        }
    }

    public static void main(String[] args) throws IOException {
        int port = new MealPlanServer().start(args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT);
        System.out.println("Meal plan stand-in on http://127.0.0.1:" + port);
    }

    private void generate(HttpExchange exchange) throws IOException {
        Map<String, String> query = new HashMap<>();
        String rawQuery = exchange.getRequestURI().getRawQuery();
        for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        String timeFrame = query.get("timeFrame");
        int target;
        try {
            target = Integer.parseInt(query.get("targetCalories"));
        } catch (NumberFormatException e) {
            send(exchange, 400, "text/plain", "targetCalories must be a whole number".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String host = "http://" + exchange.getRequestHeaders().getFirst("Host");
        Object plan;
        if ("day".equals(timeFrame)) {
            plan = planDay(target, new HashSet<>(), new HashMap<>(), host);
        } else if ("week".equals(timeFrame)) {
            Map<String, Object> week = new LinkedHashMap<>();
            Set<Integer> dayBefore = new HashSet<>();
            Map<Integer, Integer> eaten = new HashMap<>();
            for (String day : DAYS) {
                week.put(day, planDay(target, dayBefore, eaten, host));
            }
            plan = Collections.singletonMap("week", week);
        } else {
            send(exchange, 400, "text/plain", "timeFrame must be day or week".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, "application/json", new Gson().toJson(plan).getBytes(StandardCharsets.UTF_8));
    }

    /**
     * A breakfast and two different mains, 1 to MAX_SERVINGS servings each, whose calories come
     * nearest the target, leaving out the recipes in dayBefore and weighing how often each was
     * eaten; dayBefore then holds this day's recipes and eaten counts them.
     */
    private static Map<String, Object> planDay(int target, Set<Integer> dayBefore, Map<Integer, Integer> eaten, String host) {
        Recipe[] best = null;
        int[] bestServings = null;
        double bestGap = Double.MAX_VALUE;
        for (Recipe b : RECIPES) {
            for (Recipe l : RECIPES) {
                for (Recipe d : RECIPES) {
                    if (!b.breakfast || l.breakfast || d.breakfast || l.id >= d.id
                            || dayBefore.contains(b.id) || dayBefore.contains(l.id) || dayBefore.contains(d.id)) {
                        continue;
                    }
                    double repeats = REPEAT_COST * (eaten.getOrDefault(b.id, 0) + eaten.getOrDefault(l.id, 0) + eaten.getOrDefault(d.id, 0));
                    for (int sb = 1; sb <= MAX_SERVINGS; sb++) {
                        for (int sl = 1; sl <= MAX_SERVINGS; sl++) {
                            for (int sd = 1; sd <= MAX_SERVINGS; sd++) {
                                double gap = Math.abs(sb * b.calories + sl * l.calories + sd * d.calories - target) + repeats;
                                if (gap < bestGap) {
                                    bestGap = gap;
                                    best = new Recipe[]{b, l, d};
                                    bestServings = new int[]{sb, sl, sd};
                                }
                            }
                        }
                    }
                }
            }
        }
        dayBefore.clear();
        List<Map<String, Object>> meals = new ArrayList<>();
        double calories = 0, carbohydrates = 0, fat = 0, protein = 0;
        for (int i = 0; i < best.length; i++) {
            Recipe recipe = best[i];
            int servings = bestServings[i];
            dayBefore.add(recipe.id);
            eaten.merge(recipe.id, 1, Integer::sum);
            Map<String, Object> meal = new LinkedHashMap<>();
            meal.put("id", recipe.id);
            meal.put("title", recipe.title);
            meal.put("readyInMinutes", recipe.readyInMinutes);
            meal.put("servings", servings);
            meal.put("sourceUrl", host + "/recipes/" + recipe.id);
            meal.put("imageType", recipe.imageType);
            meals.add(meal);
            calories += servings * recipe.calories;
            carbohydrates += servings * recipe.carbohydrates;
            fat += servings * recipe.fat;
            protein += servings * recipe.protein;
        }
        Map<String, Object> nutrients = new LinkedHashMap<>();
        nutrients.put("calories", calories);
        nutrients.put("carbohydrates", carbohydrates);
        nutrients.put("fat", fat);
        nutrients.put("protein", protein);
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("meals", meals);
        day.put("nutrients", nutrients);
        return day;
    }

    private static Recipe find(String path, String prefix) {
        String rest = path.substring(prefix.length());
        for (Recipe recipe : RECIPES) {
            if (rest.equals(String.valueOf(recipe.id)) || rest.equals(recipe.id + "-556x370." + recipe.imageType)) {
                return recipe;
            }
        }
        return null;
    }

    private void recipePage(HttpExchange exchange) throws IOException {
        Recipe r = find(exchange.getRequestURI().getPath(), "/recipes/");
        if (r == null) {
            send(exchange, 404, "text/plain", "No such recipe".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String html = String.format(Locale.ROOT, "<html><body><h1>%s</h1><p>Ready in %d minutes, %d servings.</p>"
                + "<p>Per serving: %.0f kcal, protein %.0f g, fat %.0f g, carbohydrates %.0f g.</p></body></html>",
                r.title, r.readyInMinutes, r.servings, r.calories, r.protein, r.fat, r.carbohydrates);
        send(exchange, 200, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
    }

    /** A plain picture in a colour of the recipe's own. */
    private void recipeImage(HttpExchange exchange) throws IOException {
        Recipe r = find(exchange.getRequestURI().getPath(), "/recipeImages/");
        if (r == null) {
            send(exchange, 404, "text/plain", "No such image".getBytes(StandardCharsets.UTF_8));
            return;
        }
        BufferedImage image = new BufferedImage(556, 370, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        g.setColor(Color.getHSBColor((r.id % 10) / 10f, 0.5f, 0.9f));
        g.fillRect(0, 0, 556, 370);
        g.dispose();
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        ImageIO.write(image, r.imageType.equals("jpg") ? "jpeg" : r.imageType, os);
        send(exchange, 200, "jpg".equals(r.imageType) ? "image/jpeg" : "image/" + r.imageType, os.toByteArray());
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(body);
        }
    }
}
