/*
 * Holds the database file name suffixes and the prefixes combined with them, and tells whether a
 * suffix names a main database.
 */
package com.eltefen.codebhak.data;

public final class DataBaseConstants {

	/**
	 * DataBaseManager indexes this array by ModeDataBase ordinal, so its order must match that
	 * enum's constants.
	 */
	public final static String[] databaseFileNames = {
			"_translate_ab.db",	"_translate_ba.db",
			"_index_ab.db", 	"_grammar_ba.db",
			"_grammar_ab.db"};

	public final static String[] mainDatabaseFiles = { "_grammar_ba.db" };

	/**
	 * Mutable statics set elsewhere. DataBaseManager puts databasePrefix in front of every
	 * non-main file name.
	 */
	public static String databasePrefix;
	public static String secondaryPrefix;
	public static String tertiaryPrefix;


	/**
	 * Exact, case-sensitive match on a bare suffix. Only "_grammar_ba.db" returns true.
	 */
	public static boolean isMainDatabase(String fileName) {

		for (String item : mainDatabaseFiles) {
			if (fileName.equals(item)) {
				return true;
			}
		}
		return false;
	}

}
