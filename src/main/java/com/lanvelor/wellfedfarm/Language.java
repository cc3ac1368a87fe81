/*
 * Picks Russian or English from the platform language string and fills the static UI strings to
 * match, so any code can read them once GameManager.create has built an instance.
 */
package com.lanvelor.wellfedfarm;

/**
 * Class: Language
 * Description: класс языков
 */
public final class Language {
    public enum Locale {EN, RU}

    public static Locale language = Locale.EN;

    public static String GR_WAIT = "";
    public static String HELLO_WORLD = "";
    public static String INTERNET_CONNECTION = "";

    public Language(String api_lang) {
        // This is a case-sensitive substring test: "ru_RU" gives RU, "en_US" gives EN and "Ru"
        // gives EN, and a null string throws.
        if (api_lang.contains("ru") || api_lang.contains("RU")) {
            language = Locale.RU;
        } else {
            language = Locale.EN;
        }

        if (language == Locale.RU) {
            GR_WAIT = "ждите";
            HELLO_WORLD = "привет, мир!";
            INTERNET_CONNECTION = "У Вас нет подключения к интернету";
        } else {
            GR_WAIT = "wait";
            HELLO_WORLD = "hello world!";
            INTERNET_CONNECTION = "You don't have connection to the Internet.";
        }

    }
}
