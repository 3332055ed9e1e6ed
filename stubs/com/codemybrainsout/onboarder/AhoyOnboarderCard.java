package com.codemybrainsout.onboarder;

/**
 * Small replacement written for this project (the Ahoy onboarder library is not served): one
 * onboarding card, its title, description, image and colour resources.
 */
public class AhoyOnboarderCard {
    final String title;
    final String description;
    final int imageResourceId;
    int backgroundColor;
    int titleColor;
    int descriptionColor;

    public AhoyOnboarderCard(String title, String description, int imageResourceId) {
        this.title = title;
        this.description = description;
        this.imageResourceId = imageResourceId;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setDescriptionColor(int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }
}
