/*
 * Sets the app's locale once when the process starts. A fixed list of names and language codes is
 * built, a stored position is read through ResourceUtils.getInt under "LANGUAGE_POS", and the code
 * at that position goes to LocaleHelper.setLocale.
 */
package com.evvelix.aipsdepsviewerconverter;

import android.app.Application;

import com.evvelix.aipsdepsviewerconverter.model.LanguageModel;

import utils.ResourceUtils;

import locale.LocaleHelper;

import java.util.ArrayList;

public class MyApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();

        // The list order is the contract, because the stored position indexes it; inserting or
        // reordering entries changes which language every saved position picks.
        final ArrayList<LanguageModel> languageModels = new ArrayList<>();
        languageModels.add(new LanguageModel("English", "en"));
        languageModels.add(new LanguageModel("Arabic", "ar"));
        languageModels.add(new LanguageModel("Spanish", "es"));
        languageModels.add(new LanguageModel("Hindi", "hi"));
        languageModels.add(new LanguageModel("Japanese", "ja"));
        languageModels.add(new LanguageModel("Korean", "ko"));
        languageModels.add(new LanguageModel("Portuguese", "pt"));
        languageModels.add(new LanguageModel("Russia", "ru"));
        languageModels.add(new LanguageModel("Thai", "th"));
        languageModels.add(new LanguageModel("Chinese Simplified", "zh-rCN"));
        languageModels.add(new LanguageModel("Chinese Traditional", "zh-rTW"));

        // For example, a stored position of 9 picks "zh-rCN". A position outside 0 to 10 makes
        // ArrayList.get throw during startup.
        LocaleHelper.setLocale(this, languageModels.get(ResourceUtils.getInt(this, "LANGUAGE_POS")).getCode());
    }
}
