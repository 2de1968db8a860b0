/*
 * Three language options: both English and Telugu, English only, or Telugu only.
 */
package com.dorneria.faithscheckbook.loader

enum class LanguagePreference {
    EnglishAndTelugu, EnglishOnly, TeluguOnly
}
