package com.dalleza.haochang

import org.junit.Assert.assertTrue
import org.junit.Test

/** The developer test screens, opened by their registered intents (nothing in the app starts them). */
class TestActivityTest : AppTest() {

    /** One shows the home adverts and a video tab per video tag; the other shows my own user home. */
    @Test
    fun testScreensShowAdvertsAndMyHome() {
        signIn()
        val adverts = open(TestActivity::class.java)
        waitUntil("the adverts") { texts(adverts).contains("Knitwear") }
        assertTrue(texts(adverts).contains("Find factories"))
        val home = open(com.dalleza.haochang.app.TestActivity::class.java)
        waitUntil("my home") { texts(home).contains("Buyer Li") }
    }
}
