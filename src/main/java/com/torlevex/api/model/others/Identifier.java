package com.torlevex.api.model.others;

import com.torlevex.api.model.base.FailureIdentifier;

/**
 * One entry of the "identifier" list of a server reply (name, typeOf, value), as read by
 * FailureIdentifier.
 */
public class Identifier extends FailureIdentifier {
}
