/* Stand-in for the game's native library, so that System.loadLibrary("game") loads. */
