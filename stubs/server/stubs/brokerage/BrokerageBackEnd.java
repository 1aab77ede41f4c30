/*
 * Stand-in for the brokerage endpoints of the BFF (the back end the native brokerage screens call;
 * the real service cannot be had). It keeps one brokerage account in memory: cash, positions,
 * orders, statements and disclosures, over a fixed list of instruments whose prices follow a
 * deterministic daily curve. Orders are validated against the account (purchasing power, held
 * shares, instrument status, market minimum) and, when placed, change the cash and the positions.
 * A sale of shares bought the same day is a day trade: it is allowed with a warning until the
 * account has made DAY_TRADE_LIMIT of them within five business days, then refused (the pattern
 * day trader rule); the instrument details carry the matching warning or restriction.
 *
 * Paths, all under the BFF base URL (see AccountApi, DisclosureApi, InstrumentDetailsApiService,
 * ExploreApiService and TradeApi in the app):
 *   GET  api/Investment/Account/summary | positions | balances
 *   GET  api/Investment/Account/transactions?FromDateTime&ToDateTime&PageOffset&PageItems&DateOrder
 *                                            &OrderStatus&FinancialTransactionType&Instruments
 *   GET  api/Investment/Account/performance?DateRange=OneWeek|OneMonth|ThreeMonths|OneYear|ThreeYears|All
 *   GET  api/Investment/Documents/disclosures
 *   GET  api/Investment/Documents/statements?startDate&endDate&statementTypesEnum
 *   GET  api/Investment/Instrument/details?Symbol | history?Symbol&DateRange | purchaseDetails?Symbol
 *   GET  api/Investment/Explore/supportedInstruments | search?SearchValue
 *   POST api/Investment/Activity/order/validate/buy | order/buy | order/validate/sell | order/sell
 *
 * register() mounts it on a server that listens on loopback only.
 */
package stubs.brokerage;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.Moshi;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class BrokerageBackEnd {
    /** The account number the overview shows masked to its last four digits. */
    public static final String ACCOUNT_NUMBER = "5RB01234";
    /** Orders below this amount are refused. */
    public static final double MINIMUM_PURCHASE = 5.0;
    /** Day trades allowed within five business days; one more would mark a pattern day trader. */
    public static final int DAY_TRADE_LIMIT = 3;
    private static final String DAY_TRADE_RULE = "Selling shares bought on the same day is a day trade. "
            + "An account may make " + DAY_TRADE_LIMIT + " day trades within five business days; "
            + "a further one would mark it a pattern day trader and is refused.";

    private static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
    private static final DateTimeFormatter LAST_UPDATED = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ssz", Locale.US);
    private static final ZoneId CENTRAL = ZoneId.of("America/Chicago");

    /** One tradable instrument. */
    public static final class Instrument {
        final String symbol;
        final String name;
        final String sector;
        final String description;
        final double basePrice;
        /** Explore status: Active, Halted, Inactive, ... */
        final String status;
        /** Details restriction: None, HaltedSecurity, MarketIsClosed, ... */
        final String restriction;

        Instrument(String symbol, String name, String sector, String description, double basePrice, String status, String restriction) {
            this.symbol = symbol;
            this.name = name;
            this.sector = sector;
            this.description = description;
            this.basePrice = basePrice;
            this.status = status;
            this.restriction = restriction;
        }
    }

    private static final class Position {
        double quantity;
        double costBasis;
    }

    private static final class Order {
        final LocalDateTime date;
        final String type;
        final String symbol;
        final String status;
        final String requestType;
        final Double requestedAmount;
        final Double requestedQuantity;
        final double filledAmount;
        final double filledQuantity;

        Order(LocalDateTime date, String type, String symbol, String status, String requestType,
              Double requestedAmount, Double requestedQuantity, double filledAmount, double filledQuantity) {
            this.date = date;
            this.type = type;
            this.symbol = symbol;
            this.status = status;
            this.requestType = requestType;
            this.requestedAmount = requestedAmount;
            this.requestedQuantity = requestedQuantity;
            this.filledAmount = filledAmount;
            this.filledQuantity = filledQuantity;
        }
    }

    private final JsonAdapter<Object> json = new Moshi.Builder().build().adapter(Object.class);
    private final Map<String, Instrument> instruments = new LinkedHashMap<>();
    private final Map<String, Position> positions = new LinkedHashMap<>();
    private final List<Order> orders = new ArrayList<>();
    private final LocalDate today = LocalDate.now(CENTRAL);
    private double cash = 2500.0;
    private int nextOrderId = 1000;

    public BrokerageBackEnd() {
        add(new Instrument("AAPL", "Apple Inc.", "Technology", "Designs and sells phones, computers and services.", 190.0, "Active", "None"));
        add(new Instrument("MSFT", "Microsoft Corporation", "Technology", "Makes software, cloud services and devices.", 410.0, "Active", "None"));
        add(new Instrument("VTI", "Vanguard Total Stock Market ETF", "Fund", "Tracks the whole US stock market.", 250.0, "Active", "None"));
        add(new Instrument("KO", "Coca-Cola Company", "Consumer Staples", "Makes and sells beverages.", 60.0, "Active", "None"));
        add(new Instrument("HLT", "Halted Holdings Corp.", "Industrials", "Trading in this security is halted.", 12.0, "Halted", "HaltedSecurity"));

        buyAt(today.minusDays(40).atTime(10, 15), "AAPL", 1000.0);
        buyAt(today.minusDays(20).atTime(11, 30), "VTI", 500.0);
        buyAt(today.minusDays(3).atTime(9, 45), "KO", 120.0);
        orders.add(new Order(today.minusDays(10).atTime(8, 0), "Dividend", "VTI", "Completed", "SystemRequest",
                null, null, 3.12, 0.0));
        cash += 3.12;
        orders.add(new Order(today.minusDays(2).atTime(14, 5), "Buy", "MSFT", "Canceled", "CashAmount",
                50.0, null, 0.0, 0.0));
    }

    private void add(Instrument instrument) {
        instruments.put(instrument.symbol, instrument);
    }

    /** Mounts the endpoints under basePath (the path of the BFF base URL, e.g. "/"). */
    public void register(HttpServer server, String basePath) {
        String prefix = (basePath.endsWith("/") ? basePath : basePath + "/") + "api/Investment/";
        server.createContext(prefix, exchange -> handle(exchange, prefix));
    }

    // ------------------------------------------------------------------ state for tests

    /** Shares of the symbol held now, 0 when none. */
    public synchronized double quantity(String symbol) {
        Position position = positions.get(symbol);
        return position == null ? 0.0 : position.quantity;
    }

    public synchronized double cash() {
        return cash;
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange exchange, String prefix) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath().substring(prefix.length());
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            Object body = "POST".equals(exchange.getRequestMethod()) ? json.fromJson(read(exchange.getRequestBody())) : null;
            Object answer;
            synchronized (this) {
                answer = route(exchange.getRequestMethod(), path, query, body);
            }
            if (answer == null) {
                send(exchange, 404, "{\"message\":\"Not found: " + path + "\"}");
            } else {
                send(exchange, 200, json.toJson(answer));
            }
        } catch (IllegalArgumentException e) {
            send(exchange, 400, json.toJson(Map.of("message", String.valueOf(e.getMessage()))));
        } finally {
            exchange.close();
        }
    }

    @SuppressWarnings("unchecked")
    private Object route(String method, String path, Map<String, String> query, Object body) {
        if ("GET".equals(method)) {
            switch (path) {
                case "Account/summary": return summary();
                case "Account/positions": return positions();
                case "Account/balances": return balances();
                case "Account/transactions": return transactions(query);
                case "Account/performance": return performance(dateRange(query.get("DateRange")));
                case "Documents/disclosures": return disclosures();
                case "Documents/statements": return statements(query);
                case "Instrument/details": return details(instrument(query.get("Symbol")));
                case "Instrument/history": return history(instrument(query.get("Symbol")), dateRange(query.get("DateRange")));
                case "Instrument/purchaseDetails": return purchaseDetails(instrument(query.get("Symbol")));
                case "Explore/supportedInstruments": return supportedInstruments();
                case "Explore/search": return search(query.getOrDefault("SearchValue", ""));
                default: return null;
            }
        }
        if ("POST".equals(method) && body instanceof Map) {
            Map<String, Object> request = (Map<String, Object>) body;
            switch (path) {
                case "Activity/order/validate/buy": return validation(validateBuy(request));
                case "Activity/order/buy": return placeBuy(request);
                case "Activity/order/validate/sell": return sellValidation(request);
                case "Activity/order/sell": return placeSell(request);
                default: return null;
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ prices

    /** The close price of the instrument on a day: its base price on a gentle deterministic curve. */
    private double price(Instrument instrument, LocalDate day) {
        long n = day.toEpochDay();
        double wave = Math.sin(n / 9.0 + instrument.symbol.hashCode() % 7) * 0.04 + (n - today.toEpochDay()) * 0.0004;
        return round(instrument.basePrice * (1 + wave), 2);
    }

    private double price(Instrument instrument) {
        return price(instrument, today);
    }

    private double priorClose(Instrument instrument) {
        return price(instrument, today.minusDays(1));
    }

    private static double round(double value, int places) {
        double scale = Math.pow(10, places);
        return Math.round(value * scale) / scale;
    }

    private Instrument instrument(String symbol) {
        Instrument instrument = symbol == null ? null : instruments.get(symbol.toUpperCase(Locale.US));
        if (instrument == null) throw new IllegalArgumentException("Unknown symbol " + symbol);
        return instrument;
    }

    // ------------------------------------------------------------------ account

    private Map<String, Object> summary() {
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("providerAccountNumber", ACCOUNT_NUMBER);
        List<Object> recent = new ArrayList<>();
        for (Order order : sortedOrders(true)) {
            if (recent.size() == 5) break;
            recent.add(transaction(order));
        }
        summary.put("recentTransactions", recent);
        return summary;
    }

    private Map<String, Object> positions() {
        List<Object> holdings = new ArrayList<>();
        List<Object> breakdown = new ArrayList<>();
        double total = 0;
        for (Map.Entry<String, Position> entry : positions.entrySet()) {
            total += entry.getValue().quantity * price(instruments.get(entry.getKey()));
        }
        for (Map.Entry<String, Position> entry : positions.entrySet()) {
            Instrument instrument = instruments.get(entry.getKey());
            Position position = entry.getValue();
            double price = price(instrument);
            double prior = priorClose(instrument);
            double value = round(position.quantity * price, 2);
            Map<String, Object> holding = new LinkedHashMap<>();
            holding.put("symbol", instrument.symbol);
            holding.put("name", instrument.name);
            holding.put("side", "Long");
            holding.put("openQuantity", round(position.quantity, 8));
            holding.put("costBasis", round(position.costBasis, 2));
            holding.put("marketValue", value);
            holding.put("priorClose", prior);
            holding.put("availableForTradingQuantity", round(position.quantity, 8));
            holding.put("averagePrice", round(position.costBasis / position.quantity, 2));
            holding.put("marketPrice", price);
            holding.put("unrealizedPl", round(value - position.costBasis, 2));
            holding.put("unrealizedDayPl", round(position.quantity * (price - prior), 2));
            holding.put("unrealizedDayPlPercent", round((price - prior) / prior * 100, 2));
            holding.put("openPrice", prior);
            holdings.add(holding);
            Map<String, Object> part = new LinkedHashMap<>();
            part.put("symbol", instrument.symbol);
            part.put("name", instrument.name);
            part.put("marketValue", value);
            part.put("percentAgainstAccount", round(total == 0 ? 0 : value / total * 100, 2));
            breakdown.add(part);
        }
        breakdown.sort(Comparator.comparingDouble(o -> -((Double) ((Map<?, ?>) o).get("marketValue"))));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("holdings", holdings);
        answer.put("portfolioBreakdown", breakdown);
        return answer;
    }

    private double equity(LocalDate day) {
        double value = cashOn(day);
        for (Map.Entry<String, Position> entry : positionsOn(day).entrySet()) {
            value += entry.getValue().quantity * price(instruments.get(entry.getKey()), day);
        }
        return round(value, 2);
    }

    private Map<String, Object> balances() {
        Map<String, Object> balances = new LinkedHashMap<>();
        balances.put("accountNumber", ACCOUNT_NUMBER);
        balances.put("equityValue", equity(today));
        balances.put("lastUpdated", ZonedDateTime.now(CENTRAL).withNano(0).format(LAST_UPDATED));
        return balances;
    }

    /** Holdings as they stood at the end of the day, replayed from the filled orders. */
    private Map<String, Position> positionsOn(LocalDate day) {
        Map<String, Position> held = new LinkedHashMap<>();
        for (Order order : sortedOrders(false)) {
            if (order.date.toLocalDate().isAfter(day) || order.filledQuantity == 0) continue;
            Position position = held.computeIfAbsent(order.symbol, s -> new Position());
            position.quantity += "Sell".equals(order.type) ? -order.filledQuantity : order.filledQuantity;
        }
        held.values().removeIf(p -> p.quantity <= 1e-8);
        return held;
    }

    /** Cash at the end of the day: today's cash less the effect of the orders filled after it. */
    private double cashOn(LocalDate day) {
        double value = cash;
        for (Order order : orders) {
            if (!order.date.toLocalDate().isAfter(day)) continue;
            if ("Buy".equals(order.type)) value += order.filledAmount;
            else if ("Sell".equals(order.type) || "Dividend".equals(order.type)) value -= order.filledAmount;
        }
        return value;
    }

    private List<Order> sortedOrders(boolean newestFirst) {
        List<Order> sorted = new ArrayList<>(orders);
        sorted.sort(Comparator.comparing(o -> o.date));
        if (newestFirst) java.util.Collections.reverse(sorted);
        return sorted;
    }

    private Map<String, Object> transaction(Order order) {
        Instrument instrument = instruments.get(order.symbol);
        boolean filled = "Filled".equals(order.status) || "Completed".equals(order.status);
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("title", order.type + " " + order.symbol);
        t.put("instrumentSymbol", order.symbol);
        t.put("name", instrument.name);
        t.put("requestedAmount", order.requestedAmount);
        t.put("requestedQuantity", order.requestedQuantity);
        if (filled) {
            t.put("filledAmount", round(order.filledAmount, 2));
            t.put("filledQuantity", round(order.filledQuantity, 8));
        }
        t.put("status", order.status);
        t.put("orderValueRequestType", order.requestType);
        t.put("type", order.type);
        String amount = String.format(Locale.US, "$%,.2f", filled ? order.filledAmount : order.requestedAmount == null ? 0.0 : order.requestedAmount);
        t.put("displayMessage", order.type + " " + order.symbol + " " + amount);
        if (order.filledQuantity > 0) {
            t.put("filledQuantityMessage", String.format(Locale.US, "%.8f shares", order.filledQuantity));
        }
        t.put("transactionDate", order.date.format(DATE_TIME));
        List<Object> steps = new ArrayList<>();
        steps.add(Map.of("displayMessage", "Order received", "transactionDate", order.date.format(DATE_TIME)));
        if (filled) {
            steps.add(Map.of("displayMessage", "Order " + order.status.toLowerCase(Locale.US), "transactionDate", order.date.plusMinutes(1).format(DATE_TIME)));
        }
        t.put("transactions", steps);
        return t;
    }

    /** Newest first; the window is [FromDateTime, ToDateTime), so a page ending at an order's date continues below it. */
    private List<Object> transactions(Map<String, String> query) {
        LocalDateTime from = dateTime(query.get("FromDateTime"));
        LocalDateTime to = dateTime(query.get("ToDateTime"));
        String status = query.get("OrderStatus");
        String type = query.get("FinancialTransactionType");
        String text = query.get("Instruments");
        int limit = query.containsKey("PageItems") ? Integer.parseInt(query.get("PageItems")) : Integer.MAX_VALUE;
        List<Order> sorted = sortedOrders(!"Ascending".equals(query.get("DateOrder")));
        List<Object> page = new ArrayList<>();
        for (Order order : sorted) {
            if (page.size() >= limit) break;
            if (from != null && order.date.isBefore(from)) continue;
            if (to != null && !order.date.isBefore(to)) continue;
            if (status != null && !status.equals(order.status)) continue;
            if (type != null && !type.equals(order.type)) continue;
            if (text != null && !matches(instruments.get(order.symbol), text)) continue;
            page.add(transaction(order));
        }
        return page;
    }

    private static boolean matches(Instrument instrument, String text) {
        String needle = text.toLowerCase(Locale.US);
        return instrument.symbol.toLowerCase(Locale.US).contains(needle) || instrument.name.toLowerCase(Locale.US).contains(needle);
    }

    private static LocalDateTime dateTime(String text) {
        return text == null ? null : LocalDateTime.parse(text, DATE_TIME);
    }

    // ------------------------------------------------------------------ performance and history

    private static String dateRange(String value) {
        if (value == null) throw new IllegalArgumentException("DateRange is required");
        switch (value) {
            case "OneWeek": case "OneMonth": case "ThreeMonths": case "OneYear": case "ThreeYears": case "All": return value;
            default: throw new IllegalArgumentException("Unknown DateRange " + value);
        }
    }

    /** The days a range is drawn over, newest first. */
    private List<LocalDate> days(String range) {
        int count;
        int step;
        switch (range) {
            case "OneWeek": count = 7; step = 1; break;
            case "OneMonth": count = 30; step = 1; break;
            case "ThreeMonths": count = 13; step = 7; break;
            case "OneYear": count = 52; step = 7; break;
            case "ThreeYears": count = 36; step = 30; break;
            default: count = 60; step = 30; break;
        }
        List<LocalDate> days = new ArrayList<>();
        for (int i = 0; i < count; i++) days.add(today.minusDays((long) i * step));
        return days;
    }

    private Map<String, Object> performance(String range) {
        List<Object> points = new ArrayList<>();
        for (LocalDate day : days(range)) {
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("date", day.toString());
            point.put("equity", equity(day));
            point.put("unrealizedDayPL", round(equity(day) - equity(day.minusDays(1)), 2));
            points.add(point);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("todayChangeInCurrency", round(equity(today) - equity(today.minusDays(1)), 2));
        answer.put("performanceDataPoints", points);
        return answer;
    }

    private Map<String, Object> history(Instrument instrument, String range) {
        List<LocalDate> days = days(range);
        List<Object> data = new ArrayList<>();
        for (LocalDate day : days) {
            double close = price(instrument, day);
            double prior = price(instrument, day.minusDays(1));
            Map<String, Object> point = new LinkedHashMap<>();
            point.put("dataPoint", day.toString());
            point.put("openPrice", prior);
            point.put("closePrice", close);
            point.put("highPrice", Math.max(close, prior));
            point.put("lowPrice", Math.min(close, prior));
            point.put("volume", 100000 + (int) (day.toEpochDay() % 5000));
            point.put("changeInValueSincePreviousClose", round(close - prior, 2));
            point.put("changeInPercentSincePreviousClose", round((close - prior) / prior * 100, 2));
            data.add(point);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("symbol", instrument.symbol);
        answer.put("dateStart", days.get(days.size() - 1).toString());
        answer.put("dateEnd", days.get(0).toString());
        answer.put("chartingData", data);
        return answer;
    }

    // ------------------------------------------------------------------ instruments

    private Map<String, Object> details(Instrument instrument) {
        double price = price(instrument);
        double prior = priorClose(instrument);
        double low = Double.MAX_VALUE;
        double high = 0;
        for (int i = 0; i < 365; i += 7) {
            double p = price(instrument, today.minusDays(i));
            low = Math.min(low, p);
            high = Math.max(high, p);
        }
        boolean tradable = "Active".equals(instrument.status);
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("name", instrument.name);
        d.put("description", instrument.description);
        d.put("sector", instrument.sector);
        d.put("close", prior);
        d.put("priorClose", prior);
        d.put("openPrice", prior);
        d.put("fiftyTwoWeekLow", low);
        d.put("fiftyTwoWeekHigh", high);
        d.put("dividendYield", "Fund".equals(instrument.sector) ? 1.35 : 0.0);
        d.put("peRatio", "Fund".equals(instrument.sector) ? null : 24.5);
        d.put("volume", 1250000.0);
        d.put("lastTradePrice", price);
        d.put("todayChangeInCurrency", round(price - prior, 2));
        d.put("todayChangeInPercent", round((price - prior) / prior * 100, 2));
        int dayTrades = dayTrades();
        if ("None".equals(instrument.restriction) && dayTrades >= DAY_TRADE_LIMIT) {
            d.put("transactionRestriction", "PatternDayTradeViolation");
            d.put("transactionRestrictionMessage", DAY_TRADE_RULE);
        } else {
            d.put("transactionRestriction", instrument.restriction);
            if (!"None".equals(instrument.restriction)) {
                d.put("transactionRestrictionMessage", instrument.name + " cannot be traded right now.");
            }
        }
        d.put("transactionWarning", dayTrades > 0 ? "PatternDayTradeRestriction" : "None");
        if (dayTrades > 0) {
            d.put("transactionWarningMessage", "Day trades in the last five business days: " + dayTrades + ". " + DAY_TRADE_RULE);
        }
        d.put("allowBuy", tradable);
        d.put("allowSell", tradable && quantity(instrument.symbol) > 0);
        d.put("url", "https://www.example.com/" + instrument.symbol.toLowerCase(Locale.US));
        return d;
    }

    private Map<String, Object> purchaseDetails(Instrument instrument) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("purchasingPower", round(cash, 2));
        d.put("askPrice", price(instrument));
        return d;
    }

    private List<Object> supportedInstruments() {
        List<Object> list = new ArrayList<>();
        for (Instrument instrument : instruments.values()) {
            list.add(Map.of("displayString", instrument.symbol + " - " + instrument.name, "symbol", instrument.symbol));
        }
        return list;
    }

    private List<Object> search(String text) {
        List<Object> list = new ArrayList<>();
        for (Instrument instrument : instruments.values()) {
            if (text.isEmpty() || !matches(instrument, text)) continue;
            Map<String, Object> found = new LinkedHashMap<>();
            found.put("name", instrument.name);
            found.put("symbol", instrument.symbol);
            found.put("marketPrice", price(instrument));
            found.put("status", instrument.status);
            list.add(found);
        }
        return list;
    }

    // ------------------------------------------------------------------ orders

    private static Map<String, Object> error(String code, String readMore) {
        Map<String, Object> e = new LinkedHashMap<>();
        e.put("activityErrorCode", code);
        if (readMore != null) e.put("readMoreErrorMessage", readMore);
        return e;
    }

    private static Map<String, Object> validation(Map<String, Object> error) {
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("isValid", error == null);
        if (error != null) v.put("validationErrors", error);
        return v;
    }

    /** A valid sale that would be a day trade carries the pattern day trader warning. */
    private Map<String, Object> sellValidation(Map<String, Object> request) {
        Map<String, Object> v = validation(validateSell(request));
        if (Boolean.TRUE.equals(v.get("isValid")) && boughtToday(request.get("symbol").toString().toUpperCase(Locale.US))) {
            v.put("validationWarning", Map.of("activityWarningCode", "PatternDayTrader", "readMoreWarningMessage", DAY_TRADE_RULE));
        }
        return v;
    }

    private boolean boughtToday(String symbol) {
        return boughtBefore(symbol, LocalDateTime.now(CENTRAL));
    }

    /** Whether a filled buy of the symbol was made on the day of the moment, before it. */
    private boolean boughtBefore(String symbol, LocalDateTime moment) {
        for (Order order : orders) {
            if ("Buy".equals(order.type) && "Filled".equals(order.status) && order.symbol.equals(symbol)
                    && order.date.toLocalDate().equals(moment.toLocalDate()) && !order.date.isAfter(moment)) return true;
        }
        return false;
    }

    /** Day trades (sales of shares bought the same day) made within the last five business days. */
    private int dayTrades() {
        LocalDate start = today;
        for (int businessDays = 1; businessDays < 5; ) {
            start = start.minusDays(1);
            if (start.getDayOfWeek().getValue() < 6) businessDays++;
        }
        int count = 0;
        for (Order order : orders) {
            if ("Sell".equals(order.type) && "Filled".equals(order.status) && !order.date.toLocalDate().isBefore(start)
                    && boughtBefore(order.symbol, order.date)) count++;
        }
        return count;
    }

    private Map<String, Object> instrumentError(Object symbol) {
        Instrument instrument = symbol == null ? null : instruments.get(symbol.toString().toUpperCase(Locale.US));
        if (instrument == null) return error("InstrumentSymbolNotFound", null);
        if ("Halted".equals(instrument.status)) return error("InstrumentHalted", null);
        if (!"Active".equals(instrument.status)) return error("InvalidInstrumentStatus", null);
        return null;
    }

    private static Double number(Map<String, Object> request, String key) {
        Object value = request.get(key);
        return value instanceof Number ? ((Number) value).doubleValue() : null;
    }

    private Map<String, Object> validateBuy(Map<String, Object> request) {
        Map<String, Object> error = instrumentError(request.get("symbol"));
        if (error != null) return error;
        Double amount = number(request, "amountCash");
        if (amount == null || amount < MINIMUM_PURCHASE) return error("MinPurchaseAmount", null);
        if (amount > cash + 1e-9) return error("PurchasingPowerLow", null);
        return null;
    }

    private Map<String, Object> validateSell(Map<String, Object> request) {
        Map<String, Object> error = instrumentError(request.get("symbol"));
        if (error != null) return error;
        String symbol = request.get("symbol").toString().toUpperCase(Locale.US);
        double held = quantity(symbol);
        if (held <= 0) return error("InvalidSharePositions", null);
        Double amount = number(request, "amountCash");
        Double shares = number(request, "quantity");
        if (amount == null && shares == null) return error("InvalidShareAmount", null);
        // Positions answer quantities rounded to 8 places: a sale of all of them may differ by that much.
        if (shares != null && (shares <= 0 || shares > held + 1e-8)) return error("InvalidShareQuantity", null);
        if (amount != null && (amount <= 0 || amount > held * price(instruments.get(symbol)) + 1e-9)) return error("InvalidShareAmount", null);
        if (boughtToday(symbol) && dayTrades() >= DAY_TRADE_LIMIT) return error("ConsumerViolations", DAY_TRADE_RULE);
        return null;
    }

    private Map<String, Object> placed() {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("orderId", nextOrderId);
        answer.put("providerOrderId", "P" + nextOrderId);
        nextOrderId++;
        return answer;
    }

    private Map<String, Object> placeBuy(Map<String, Object> request) {
        Map<String, Object> error = validateBuy(request);
        if (error != null) throw new IllegalArgumentException(String.valueOf(error.get("activityErrorCode")));
        buyAt(LocalDateTime.now(CENTRAL).withNano(0), request.get("symbol").toString().toUpperCase(Locale.US), number(request, "amountCash"));
        return placed();
    }

    /** Records a filled buy of the amount made at the moment (also how tests add older orders). */
    public synchronized void buyAt(LocalDateTime when, String symbol, double amount) {
        double price = price(instruments.get(symbol), when.toLocalDate());
        double shares = amount / price;
        Position position = positions.computeIfAbsent(symbol, s -> new Position());
        position.quantity += shares;
        position.costBasis += amount;
        cash -= amount;
        orders.add(new Order(when, "Buy", symbol, "Filled", "CashAmount", amount, null, amount, shares));
    }

    private Map<String, Object> placeSell(Map<String, Object> request) {
        Map<String, Object> error = validateSell(request);
        if (error != null) throw new IllegalArgumentException(String.valueOf(error.get("activityErrorCode")));
        String symbol = request.get("symbol").toString().toUpperCase(Locale.US);
        Position position = positions.get(symbol);
        double price = price(instruments.get(symbol));
        Double amount = number(request, "amountCash");
        Double requestedShares = number(request, "quantity");
        double shares = requestedShares != null ? requestedShares : Math.min(position.quantity, amount / price);
        double proceeds = requestedShares != null ? shares * price : amount;
        position.costBasis -= position.costBasis * (shares / position.quantity);
        position.quantity -= shares;
        if (position.quantity <= 1e-8) positions.remove(symbol);
        cash += proceeds;
        orders.add(new Order(LocalDateTime.now(CENTRAL).withNano(0), "Sell", symbol, "Filled",
                requestedShares != null ? "Shares" : "CashAmount", amount, requestedShares, proceeds, shares));
        return placed();
    }

    // ------------------------------------------------------------------ documents

    private List<Object> disclosures() {
        List<Object> list = new ArrayList<>();
        list.add(disclosure("Customer Agreement", "Url", "https://www.example.com/disclosures/customer-agreement", null));
        list.add(disclosure("Fee Schedule", "Url", "https://www.example.com/disclosures/fees", null));
        list.add(disclosure("Order Routing", "Popup", null, "Orders are routed to market makers for execution."));
        return list;
    }

    private static Map<String, Object> disclosure(String name, String type, String url, String description) {
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("displayName", name);
        d.put("disclosureType", type);
        if (url != null) d.put("url", url);
        if (description != null) d.put("description", description);
        d.put("investmentIntegration", "Brokerage");
        return d;
    }

    /** Monthly statements for each month end with activity, trade confirmations for each filled trade. */
    private Map<String, Object> statements(Map<String, String> query) {
        LocalDate start = query.containsKey("startDate") ? LocalDate.parse(query.get("startDate")) : LocalDate.MIN;
        LocalDate end = query.containsKey("endDate") ? LocalDate.parse(query.get("endDate")) : LocalDate.MAX;
        String type = query.getOrDefault("statementTypesEnum", "All");
        List<Object> monthly = new ArrayList<>();
        List<Object> confirmations = new ArrayList<>();
        if (!"TradeConfirmation".equals(type)) {
            LocalDate first = sortedOrders(false).get(0).date.toLocalDate();
            for (LocalDate month = first.withDayOfMonth(1).plusMonths(1).minusDays(1); month.isBefore(today);
                 month = month.plusDays(1).plusMonths(1).minusDays(1)) {
                if (!month.isBefore(start) && !month.isAfter(end)) {
                    monthly.add(statement("Statement " + month.format(DateTimeFormatter.ofPattern("MMMM yyyy", Locale.US)), "stmt-" + month, month));
                }
            }
        }
        if (!"MonthlyStatement".equals(type)) {
            for (Order order : sortedOrders(true)) {
                LocalDate day = order.date.toLocalDate();
                if (!"Filled".equals(order.status) || day.isBefore(start) || day.isAfter(end)) continue;
                confirmations.add(statement("Trade Confirmation " + order.symbol, "conf-" + order.date.format(DATE_TIME), day));
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("monthlyStatements", monthly);
        answer.put("tradeConfirmation", confirmations);
        return answer;
    }

    private static Map<String, Object> statement(String name, String key, LocalDate date) {
        Map<String, Object> s = new LinkedHashMap<>();
        s.put("displayName", name);
        s.put("fileKey", key);
        s.put("date", date.toString());
        return s;
    }

    // ------------------------------------------------------------------ http

    private static Map<String, String> query(String raw) {
        Map<String, String> query = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) return query;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            query.put(key, value);
        }
        return query;
    }

    private static String read(InputStream in) throws IOException {
        return new String(in.readAllBytes(), StandardCharsets.UTF_8);
    }

    private static void send(HttpExchange exchange, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
