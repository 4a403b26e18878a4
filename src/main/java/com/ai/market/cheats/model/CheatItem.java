package com.ai.market.cheats.model;

import java.io.Serializable;

/**
 * Body of a Cheat: its title and the address it opens.
 */
public class CheatItem implements Serializable {
    private String cheat_title;
    private String url;

    public String getCheat_title() {
        return cheat_title;
    }

    public String getUrl() {
        return url;
    }
}
