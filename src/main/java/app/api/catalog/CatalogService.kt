package app.api.catalog

/** Created by NetworkModule; the app calls no endpoint of it. */
interface CatalogService
