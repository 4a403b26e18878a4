package com.ai.market.market;

import org.junit.runner.Description;
import org.junit.runner.RunWith;
import org.junit.runner.manipulation.Filter;
import org.robolectric.RobolectricTestRunner;

/** Temporary (tmarket): runs the methods of $CLS named in $ONLY (comma-separated). */
@RunWith(TmpOne.R.class)
public class TmpOne {
    public static class R extends RobolectricTestRunner {
        public R(Class<?> ignored) throws Exception {
            super(Class.forName(System.getenv("CLS")));
            final String only = "," + System.getenv("ONLY") + ",";
            filter(new Filter() {
                @Override
                public boolean shouldRun(Description d) {
                    return d.getMethodName() == null || only.contains("," + d.getMethodName() + ",");
                }

                @Override
                public String describe() {
                    return only;
                }
            });
        }
    }
}
