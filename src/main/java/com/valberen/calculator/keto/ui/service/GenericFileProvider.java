/*
 * Subclass of the AndroidX FileProvider that adds no behaviour of its own.
 */
package com.valberen.calculator.keto.ui.service;

import androidx.core.content.FileProvider;

public class GenericFileProvider extends FileProvider {
}
