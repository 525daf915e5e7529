package com.ss.union.game.sdk.core.base.account.model;

/**
 * The logged-in user as the game's server describes it.
 */
public class User {
    public String open_id;
    public String token;
    public String login_type;
    public String mobile;
    public boolean is_adult;
    public String nick_name;
    public String galaxy_open_id;
}
