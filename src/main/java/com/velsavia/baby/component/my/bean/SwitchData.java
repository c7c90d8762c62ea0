/*
 * A bean of seven String properties, each with a plain getter and setter. Every field starts as an
 * empty string. A getter therefore returns "" rather than null when its setter has not run, unless
 * a setter stored null. The class holds no logic of its own, so callers decide what each value
 * means and which value counts as on or off.
 */
package com.velsavia.baby.component.my.bean;

public class SwitchData {

    private String exponent = "";
    private String huawei = "";
    private String tecent = "";
    private String baidu = "";
    private String qq_group = "";
    private String wallet = "";
    private String family = "";

    public String getExponent() {
        return exponent;
    }

    public void setExponent(String exponent) {
        this.exponent = exponent;
    }

    public String getHuawei() {
        return huawei;
    }

    public void setHuawei(String huawei) {
        this.huawei = huawei;
    }

    public String getTecent() {
        return tecent;
    }

    public void setTecent(String tecent) {
        this.tecent = tecent;
    }

    public String getBaidu() {
        return baidu;
    }

    public void setBaidu(String baidu) {
        this.baidu = baidu;
    }

    public String getQq_group() {
        return qq_group;
    }

    public void setQq_group(String qq_group) {
        this.qq_group = qq_group;
    }

    public String getWallet() {
        return wallet;
    }

    public void setWallet(String wallet) {
        this.wallet = wallet;
    }

    public String getFamily() {
        return family;
    }

    public void setFamily(String family) {
        this.family = family;
    }
}
