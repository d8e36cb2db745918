package app.model

import app.api.entities.Game

/** Games loaded so far for a query, with the page count and whether more pages exist. */
typealias ItemsPage = Items<Game>
