// Stand-in for the DRM/PAK core, which no registry serves: only the members the code calls.
package dorsafen.cpak.api;

public enum EPakReleaseAction { PAK_RELEASE_DEFAULT, PAK_RELEASE_ERASE_DB }
