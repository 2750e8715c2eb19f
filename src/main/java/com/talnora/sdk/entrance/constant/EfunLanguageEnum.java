package com.talnora.sdk.entrance.constant;

/**
 * The SDK UI languages; the lower-cased name is the prefix of the texts (zh_ch_..., en_us_...).
 */
public enum EfunLanguageEnum {
    /**
     * The text prefix lower-cases the whole name, e.g. en_US gives en_us_.
     */
    zh_CH, en_US, de_DE, ru_RU
}
