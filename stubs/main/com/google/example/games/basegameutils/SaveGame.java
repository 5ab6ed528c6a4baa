/* Stand-in for SaveGame of Google's Play Games sample helper library (not to be had here). */
package com.google.example.games.basegameutils;

public class SaveGame {
}
