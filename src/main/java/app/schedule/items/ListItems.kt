package app.schedule.items

typealias ListItem = app.model.list.ListItem

typealias GameListItem = app.model.list.GameListItem

typealias VideoListItem = app.model.list.VideoListItem

typealias SpacerListItem = app.model.list.SpacerListItem
