package com.ai.market.home.controller;

import com.ai.market.common.activity.BaseFragment;

/**
 * Base of the pages that can be the home tab of the main screen.
 */
public abstract class BaseHomeFragment extends BaseFragment {
}
