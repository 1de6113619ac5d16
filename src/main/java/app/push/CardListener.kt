/*
 * Callback between the push connection and whatever shows its cards.
 */
package app.push

import com.pelribex.operateplatform.bean.CardBean

/**
 * Receives the cards of a push message; handleCards answers whether they were taken, which the
 * push client acknowledges to the server.
 */
interface CardListener {
    fun onDataReceived()

    fun handleCards(data: List<CardBean>): Boolean
}
