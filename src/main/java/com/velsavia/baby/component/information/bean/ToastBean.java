/*
 * Holds a nested data model with four slots, left_1, left_2, right_1 and right_2, each of a
 * different inner type. The classes offer getters and setters only, and no method computes
 * anything. Left1 and Left2 group CoinData entries, Right2 groups two Exponnet entries, and Right1
 * holds plain text. Every leaf value, including prices and rates, is a String, so callers must
 * parse any number they need.
 */
package com.velsavia.baby.component.information.bean;

/**
 * All inner classes here are non-static, so creating one directly in Java needs an enclosing
 * ToastBean instance, as in toastBean.new Left1().
 */
public class ToastBean {

    /**
     * Each slot stays null until a setter or a mapper fills it.
     */
    private Left1 left_1;
    private Left2 left_2;
    private Right1 right_1;
    private Right2 right_2;

    public Left1 getLeft_1() {
        return left_1;
    }

    public void setLeft_1(Left1 left_1) {
        this.left_1 = left_1;
    }

    public Left2 getLeft_2() {
        return left_2;
    }

    public void setLeft_2(Left2 left_2) {
        this.left_2 = left_2;
    }

    public Right2 getRight_2() {
        return right_2;
    }

    public void setRight_2(Right2 right_2) {
        this.right_2 = right_2;
    }

    public Right1 getRight_1() {
        return right_1;
    }

    public void setRight_1(Right1 right_1) {
        this.right_1 = right_1;
    }

    /**
     * Title text plus two CoinData entries, currency_1 and currency_2.
     */
    public class Left1 {

        private String titleInfo;
        private CoinData currency_1;
        private CoinData currency_2;

        public String getTitleInfo() {
            return titleInfo;
        }

        public void setTitleInfo(String titleInfo) {
            this.titleInfo = titleInfo;
        }

        public CoinData getCurrency_1() {
            return currency_1;
        }

        public void setCurrency_1(CoinData currency_1) {
            this.currency_1 = currency_1;
        }

        public CoinData getCurrency_2() {
            return currency_2;
        }

        public void setCurrency_2(CoinData currency_2) {
            this.currency_2 = currency_2;
        }
    }

    /**
     * One entry made only of text fields: ids, names, introduction, logo and title text. price,
     * cnyprice and riseRate are kept as strings in whatever format they arrive.
     */
    public class CoinData {

        /**
         * exchangeId and currencyId are strings, so compare them with equals, not ==.
         */
        private String exchangeId;
        private String cnyprice;
        private String currencyName;
        private String introduce;
        private String price;
        private String titleInfo;
        private String logo;
        private String exchangeName;
        private String currencyId;
        private String riseRate;

        public String getExchangeId() {
            return exchangeId;
        }

        public void setExchangeId(String exchangeId) {
            this.exchangeId = exchangeId;
        }

        public String getCnyprice() {
            return cnyprice;
        }

        public void setCnyprice(String cnyprice) {
            this.cnyprice = cnyprice;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public String getIntroduce() {
            return introduce;
        }

        public void setIntroduce(String introduce) {
            this.introduce = introduce;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getTitleInfo() {
            return titleInfo;
        }

        public void setTitleInfo(String titleInfo) {
            this.titleInfo = titleInfo;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }

        public String getExchangeName() {
            return exchangeName;
        }

        public void setExchangeName(String exchangeName) {
            this.exchangeName = exchangeName;
        }

        public String getCurrencyId() {
            return currencyId;
        }

        public void setCurrencyId(String currencyId) {
            this.currencyId = currencyId;
        }

        public String getRiseRate() {
            return riseRate;
        }

        public void setRiseRate(String riseRate) {
            this.riseRate = riseRate;
        }
    }

    /**
     * Holds two Exponnet entries, exponnet_1 and exponnet_2.
     */
    public class Right2 {

        private Exponnet exponnet_1;
        private Exponnet exponnet_2;

        public Exponnet getExponnet_2() {
            return exponnet_2;
        }

        public void setExponnet_2(Exponnet exponnet_2) {
            this.exponnet_2 = exponnet_2;
        }

        public Exponnet getExponnet_1() {
            return exponnet_1;
        }

        public void setExponnet_1(Exponnet exponnet_1) {
            this.exponnet_1 = exponnet_1;
        }

    }

    /**
     * One entry whose value, change, raise and title text are all strings; nothing here checks or
     * converts them.
     */
    public class Exponnet {

        private String exponnet;
        private String change;
        private String titleInfo;
        private String raise;

        public String getExponnet() {
            return exponnet;
        }

        public void setExponnet(String exponnet) {
            this.exponnet = exponnet;
        }

        public String getChange() {
            return change;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public String getTitleInfo() {
            return titleInfo;
        }

        public void setTitleInfo(String titleInfo) {
            this.titleInfo = titleInfo;
        }

        public String getRaise() {
            return raise;
        }

        public void setRaise(String raise) {
            this.raise = raise;
        }
    }

    /**
     * Holds title, content and a title-info field spelled titileInfo, with accessors getTitileInfo
     * and setTitileInfo. Any mapping by field name must use that spelling.
     */
    public class Right1 {

        private String title;
        private String content;
        private String titileInfo;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitileInfo() {
            return titileInfo;
        }

        public void setTitileInfo(String titileInfo) {
            this.titileInfo = titileInfo;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }
    }

    /**
     * Title text plus two CoinData entries named min and max; nothing here compares them or
     * requires min to be lower.
     */
    public class Left2 {

        private CoinData min;
        private String titleInfo;
        private CoinData max;

        public String getTitleInfo() {
            return titleInfo;
        }

        public void setTitleInfo(String titleInfo) {
            this.titleInfo = titleInfo;
        }

        public CoinData getMin() {
            return min;
        }

        public void setMin(CoinData min) {
            this.min = min;
        }

        public CoinData getMax() {
            return max;
        }

        public void setMax(CoinData max) {
            this.max = max;
        }
    }
}
