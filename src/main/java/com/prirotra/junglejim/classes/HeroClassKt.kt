package com.prirotra.junglejim.classes

// Largest rotation step per update, in radians (50 degrees)
const val ROTATION_SPEED = 0.87266463f
