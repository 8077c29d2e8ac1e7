/*
 * A bean for one question that implements Serializable, so it or a list of them can be put into an
 * Intent extra or a Bundle. Every field is a string, the option letters included.
 */
package com.cydarex.soru.Models;

/**
 * One question of a test: its image URL, the right letter and the five option letters.
 */
public class catquestions implements java.io.Serializable {
    /**
     * Every field has both a getter and a setter, so Gson and hand-written code fill it the same
     * way.
     */
    private String id;
    private String question;
    private String answer;
    private String ads;
    private String opt1;
    private String opt2;
    private String opt3;
    private String opt4;
    private String opt5;

    public catquestions() {
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    /**
     * answer is compared as text, so its letter must be written the same way as the option
     * letters.
     */
    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public String getAds() {
        return ads;
    }

    public void setAds(String ads) {
        this.ads = ads;
    }

    public String getOpt1() {
        return opt1;
    }

    public void setOpt1(String opt1) {
        this.opt1 = opt1;
    }

    public String getOpt2() {
        return opt2;
    }

    public void setOpt2(String opt2) {
        this.opt2 = opt2;
    }

    public String getOpt3() {
        return opt3;
    }

    public void setOpt3(String opt3) {
        this.opt3 = opt3;
    }

    public String getOpt4() {
        return opt4;
    }

    public void setOpt4(String opt4) {
        this.opt4 = opt4;
    }

    public String getOpt5() {
        return opt5;
    }

    public void setOpt5(String opt5) {
        this.opt5 = opt5;
    }
}
