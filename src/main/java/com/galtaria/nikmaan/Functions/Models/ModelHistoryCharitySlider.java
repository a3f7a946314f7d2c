/*
 * An empty model class with no fields or methods.
 */
package com.galtaria.nikmaan.Functions.Models;

public class ModelHistoryCharitySlider {
}
