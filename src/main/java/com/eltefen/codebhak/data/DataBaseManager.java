/*
 * Hands out SQLCipher databases for the translation, index and grammar files. Each file is opened
 * on first request and cached in a static field shared by all instances. The constructor decides
 * once whether this instance works reversed. In the two wordbook modes, a saved direction that
 * differs from the current language mode swaps each directional request for its opposite.
 * loadAndSaveDataBaseObjects is the entry point: it picks the forward or the reverse lookup under
 * a shared lock.
 */
package com.eltefen.codebhak.data;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import com.eltefen.codebhak.DataLoader.AppSettings;
import com.eltefen.codebhak.data.Mode.Mode;
import com.eltefen.codebhak.data.Mode.ModeDataBase;
import com.eltefen.codebhak.data.Mode.ModeSettings;
import com.eltefen.codebhak.data.phrase.PhraseContract;

import java.io.File;

import net.sqlcipher.database.SQLiteDatabase;

public class DataBaseManager {

	private Context context;
	private String logTag = "DataBaseObjects";
	private SQLiteDatabase currentDatabase;
	private DataBaseHelper dataBaseHelper;
	private boolean reversed = false;
	/**
	 * Static, so each file is opened only once per process and all instances get the same handles.
	 */
	private static SQLiteDatabase indexDatabase, grammarBToADatabase;
	private static SQLiteDatabase grammarAToBDatabase, translateAToBDatabase, translateBToADatabase;
	/**
	 * Set by callers before construction and read only in the constructor.
	 */
	public static int phraseUriMatch;
	/**
	 * specialTranslation holds the saved direction that is compared with the current language mode
	 * name.
	 */
	public static String dbLock = "dblock", specialTranslation;



	public DataBaseManager(Context context, String packageName, DataBaseHelper databaseHelper) {

		this.context = context;
		dataBaseHelper = databaseHelper;

		// For a search-suggestion query the direction check is skipped and reversed stays false.
		if (DataBaseManager.phraseUriMatch != PhraseContract.SEARCH) {
			checkSpecialTranslation();
		}
	}

	/**
	 * "_grammar_ba.db" and "_grammar_ab.db" get the value from getCorrentImageName_one. The
	 * translate and index files get getCorrentImageName_two.
	 */
	private String getDatabasePassword(String current){
		if (DataBaseConstants.isMainDatabase(current) || current.equals("_grammar_ab.db")) {
			return ModeSettings.getCorrentImageName_one();
		} else {
			return ModeSettings.getCorrentImageName_two();
		}
	}

	private SQLiteDatabase openDatabase(ModeDataBase dbType) {
		// The enum ordinal picks the suffix. Example: with databasePrefix "p" and suffix
		// "_index_ab.db" the name is "p_index_ab.db". The main suffix "_grammar_ba.db" ignores the
		// prefix and becomes "en-en_grammar_ba.db".
		String mainDBName = DataBaseConstants.databasePrefix + DataBaseConstants.databaseFileNames[dbType.ordinal()];
		if (DataBaseConstants.isMainDatabase(DataBaseConstants.databaseFileNames[dbType.ordinal()])) {
			mainDBName = "en-en" + DataBaseConstants.databaseFileNames[dbType.ordinal()];
		}
		SharedPreferences sharedPref = context.getSharedPreferences("preferences_db_storage", Context.MODE_PRIVATE);
		String currentDBStorage = sharedPref.getString("db_storage", "");
		String currentDBFolder = sharedPref.getString("db_name", "");

		String dbPath;
		// On "sd" the stored folder is put in front, e.g. "/f" gives "/f/en-en_grammar_ba.db".
		// Otherwise the bare name is passed, and DataBaseHelper resolves it in the private
		// databases folder.
		if (currentDBStorage.equals("sd")) {
			dbPath = currentDBFolder + File.separator + mainDBName;
		} else {
			dbPath = mainDBName;
		}
		String dbPass = getDatabasePassword(DataBaseConstants.databaseFileNames[dbType.ordinal()]);
		// Each open replaces this helper field with a new helper, whose constructor already opens
		// and closes the file once.
		dataBaseHelper = new DataBaseHelper(this.context, dbPath, dbPass);

		return dataBaseHelper.getReadableDatabase(dbPass);
	}

	// In wordbook modes the databases are swapped when the saved direction differs from the current one
	private void checkSpecialTranslation() {
		// With no mode, or with any mode other than the two wordbook ones, reversed stays false.
		Mode mode = ModeSettings.currentMode;
		if (mode == null) {
			return;
		}
		switch (mode) {
		case WORDBOOK_FAVORITES:
			case WORDBOOK_HISTORY:
				String currentDirection = AppSettings.sharedInsance().languageMode.getmName();
				if (DataBaseManager.specialTranslation != null) {
					if (DataBaseManager.specialTranslation.equals(currentDirection)) {
						reversed = false;
					} else {
						reversed = true;

					}
				} else {
					// reversed stays false here, so lookups use the forward direction.
					Log.e(logTag, "mSpecialTranslation is null");
				}
				break;
			default:
				break;
		}
	}
	/**
	 * Returns the cached database for the type, opening it on first use, and records it as
	 * currentDatabase.
	 */
	public SQLiteDatabase getDataBaseObjects(ModeDataBase dataBaseType) {

		switch (dataBaseType) {
			case TRANSLATE_INDEX:
				if (indexDatabase == null)
					indexDatabase = openDatabase(ModeDataBase.TRANSLATE_INDEX);

				currentDatabase = indexDatabase;
				return currentDatabase;
			case TRANSLATE_A_TO_B:
				if (translateAToBDatabase == null)
					translateAToBDatabase = openDatabase(ModeDataBase.TRANSLATE_A_TO_B);

				currentDatabase = translateAToBDatabase;
				return currentDatabase;
			case TRANSLATE_B_TO_A:
				if (translateBToADatabase == null)
					translateBToADatabase = openDatabase(ModeDataBase.TRANSLATE_B_TO_A);
				
				currentDatabase = translateBToADatabase;
				return currentDatabase;
			case TRANSLATE_GRAMMAR_A_TO_B:
				if (grammarAToBDatabase == null)
					grammarAToBDatabase = openDatabase(ModeDataBase.TRANSLATE_GRAMMAR_A_TO_B);

				currentDatabase = grammarAToBDatabase;
				return currentDatabase;

			case TRANSLATE_GRAMMAR_B_TO_A:
				if (grammarBToADatabase == null)
					grammarBToADatabase = openDatabase(ModeDataBase.TRANSLATE_GRAMMAR_B_TO_A);

				currentDatabase = grammarBToADatabase;
				return currentDatabase;

			default:
				break;
		}
		// Reached only for a type not listed above. It returns whatever this instance last handed
		// out, or null if nothing has been handed out yet.
		return currentDatabase;
	}

	// Returns the database of the opposite translation direction
	public SQLiteDatabase getReverseDataBaseObjects(ModeDataBase dataBaseType) {
		// The index type maps to itself, and each directional type maps to its opposite, e.g.
		// TRANSLATE_A_TO_B returns the B-to-A file.
		switch (dataBaseType) {
			case TRANSLATE_INDEX:
				if (indexDatabase == null)
					indexDatabase = openDatabase(ModeDataBase.TRANSLATE_INDEX);
				currentDatabase = indexDatabase;
				return currentDatabase;
			case TRANSLATE_A_TO_B:
				if (translateBToADatabase == null)
					translateBToADatabase = openDatabase(ModeDataBase.TRANSLATE_B_TO_A);

				currentDatabase = translateBToADatabase;
				return currentDatabase;
			case TRANSLATE_B_TO_A:
				if (translateAToBDatabase == null)
					translateAToBDatabase = openDatabase(ModeDataBase.TRANSLATE_A_TO_B);

				currentDatabase = translateAToBDatabase;
				return currentDatabase;
			case TRANSLATE_GRAMMAR_A_TO_B:
				if(grammarBToADatabase==null) {
					grammarBToADatabase = openDatabase(ModeDataBase.TRANSLATE_GRAMMAR_B_TO_A);
				}
				currentDatabase = grammarBToADatabase;
				return currentDatabase;
			case TRANSLATE_GRAMMAR_B_TO_A:
				if(grammarAToBDatabase==null) {
					grammarAToBDatabase = openDatabase(ModeDataBase.TRANSLATE_GRAMMAR_A_TO_B);
				}
				currentDatabase = grammarAToBDatabase;
				return currentDatabase;
			default:
				break;
		}
		return currentDatabase;
	}
	
	public SQLiteDatabase loadAndSaveDataBaseObjects(ModeDataBase db){
		// Serializes lookups on the shared dbLock string, so two threads do not both open and
		// store the same static database. The get methods are not locked when they are called
		// directly.
		synchronized(dbLock) {
			if(!reversed) {
				return getDataBaseObjects(db);
			} else {
				return getReverseDataBaseObjects(db);
			}	 
		}

	}

}
