package com.zendevex.angry_monkeys.services;

import com.zendevex.angry_monkeys.models.Profile;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Json;

/**
 * Reads the profile once from a local JSON file and hands every screen that same object.
 */
public class ProfileManager {

	public static final String PROFILE_DATA_FILE = "profile.json";

	private Profile profile;

	public Profile retrieveProfile() {
		if (profile == null) {
			FileHandle profileDataFile = Gdx.files.local(PROFILE_DATA_FILE);
			// A missing file gives a new empty profile; either way the result is cached for the
			// whole run.
			profile = profileDataFile.exists()
					? new Json().fromJson(Profile.class, profileDataFile)
					: new Profile();
		}
		return profile;
	}

	public void persist() {
		// Nothing is written until some screen has asked for the profile, and the file is
		// overwritten, not appended to.
		if (profile != null) {
			Gdx.files.local(PROFILE_DATA_FILE).writeString(new Json().toJson(profile), false);
		}
	}
}
