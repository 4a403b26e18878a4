package com.ai.market.me.model;

import java.io.Serializable;

/**
 * 信用评级 returned by the grade request: a level, its score and a line explaining it.
 */
public class GradeLevel implements Serializable {
    private String level;
    private int score;
    private String tip;

    public String getLevel() {
        return level;
    }

    public int getScore() {
        return score;
    }

    public String getTip() {
        return tip;
    }
}
