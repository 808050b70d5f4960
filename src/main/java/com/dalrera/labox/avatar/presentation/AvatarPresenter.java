package com.dalrera.labox.avatar.presentation;

/**
 * Declares a public class with no fields, methods or constructors.
 */
public class AvatarPresenter {

}
