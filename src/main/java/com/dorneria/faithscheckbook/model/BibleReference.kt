package com.dorneria.faithscheckbook.model

/**
 * A book (BibleBook number), chapter and verse; 0 where a part is not known.
 */
class BibleReference {
    var book = 0
    var chapter = 0
    var verse = 0
}
