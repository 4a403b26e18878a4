/*
 * Fills the level, score and tip texts of activity_me_grade from the GradeLevel passed in, once in
 * onCreate.
 */
package com.ai.market.me.controller;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.ai.market.R;
import com.ai.market.common.activity.UnTopActivity;
import com.ai.market.me.model.GradeLevel;

/**
 * 信用评级: shows the GradeLevel it is opened with.
 */
public class MeGradeActivity extends UnTopActivity {

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_me_grade);
        // The intent data must be a GradeLevel, because data of another type fails the cast. The
        // score is joined to "" so that it reaches setText as text.
        GradeLevel grade = (GradeLevel) getIntentData();
        ((TextView) findViewById(R.id.levelTextView)).setText(grade.getLevel());
        ((TextView) findViewById(R.id.scoreTextView)).setText("" + grade.getScore());
        ((TextView) findViewById(R.id.tipTextView)).setText(grade.getTip());
    }

    @Override
    protected void initTitleBar() {
        setTitle(getString(R.string.me_grade));
    }
}
