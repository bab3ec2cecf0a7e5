package com.fenvalin.letsplaydiy.model;

/**
 * The user of the app: a guest (level 0) until signed in.
 */
public class User {

	private static final User INSTANCE = new User();

	private int id;
	private int level;

	public static User getInstance() {
		return INSTANCE;
	}

	public int getId() {
		return id;
	}

	public int getLevel() {
		return level;
	}

	public void signIn(int id, int level) {
		this.id = id;
		this.level = level;
	}
}
