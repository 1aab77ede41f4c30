package app.explore.api

/** Created by ApiServiceModule; the app calls no endpoint of it. */
interface ExploreApiService
