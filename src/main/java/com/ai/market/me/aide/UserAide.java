/*
 * Empty class that declares no fields, constructors or methods.
 */
package com.ai.market.me.aide;

public class UserAide {
}
