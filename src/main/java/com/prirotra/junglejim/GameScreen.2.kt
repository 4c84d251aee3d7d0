package com.prirotra.junglejim

const val VIEWPORT_HEIGHT = 8F
const val VIEWPORT_WIDTH = 4F

const val CATEGORY_EMPTY: Short = 0x0099
const val CATEGORY_FLOOR: Short = 0x0001
const val CATEGORY_HERO: Short = 0x0002

/**
 * Multiply degrees by this for radians, e.g. 90 * DEGTORAD is about 1.5708.
 */
const val DEGTORAD = 0.017453292f
const val RADTODEG = 57.295776f

const val USER_DATA_EMPTY = "empty"
const val USER_DATA_FLOOR = "floor"
const val USER_DATA_HERO = "hero"

const val debug = false

/**
 * Floor and hero each mask only the other's category, so they collide with each other.
 */
val MASK_BITS_FLOOR : Short = CATEGORY_HERO
val MASK_BITS_HERO : Short  = CATEGORY_FLOOR
val MASK_BITS_EMPTY : Short  = 0x0099
