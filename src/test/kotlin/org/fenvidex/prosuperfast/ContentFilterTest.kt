/*
 * Pins ContentFilter.listKeyword down as an ordered list: its two ends, two runs of neighbouring
 * entries, one entry that must appear exactly once, and that each read returns the same list
 * object.
 */
package org.fenvidex.prosuperfast

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ContentFilterTest {

    @Test
    fun keywordsStandAsWrittenInTheOrderWritten() {
        val keywords = ContentFilter.listKeyword
        assertEquals("desi sex", keywords.first())
        assertEquals("pornmovies247", keywords.last())
        // subList's end index is exclusive, so the +1 keeps the run's last entry.
        assertEquals(listOf("17++", "18+", "18++"), keywords.subList(keywords.indexOf("17++"), keywords.indexOf("18++") + 1))
        assertEquals(listOf("bestiality", "BF", "bi+ch"), keywords.subList(keywords.indexOf("bestiality"), keywords.indexOf("bi+ch") + 1))
        assertEquals(keywords.indexOf("faapy.com"), keywords.lastIndexOf("faapy.com"))
        assertSame(keywords, ContentFilter.listKeyword)
    }

}
