/*
 * Two display languages; DevotionLayoutHelper picks italic and bold typefaces per value.
 */
package com.dorneria.faithscheckbook.loader

enum class Language {
    English, Telugu
}
