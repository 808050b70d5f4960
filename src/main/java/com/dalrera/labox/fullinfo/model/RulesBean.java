package com.dalrera.labox.fullinfo.model;

import androidx.annotation.Keep;

/**
 * The "rules" object of a serialized zone offset (see OffsetBean). Nothing reads its contents,
 * so it declares no fields.
 */
@Keep
public class RulesBean {
}
