/*
 * Provides the localized strings for the EAR and WAR export wizards as static fields. The static
 * block fills them once, on first use of the class, from the properties bundle named by
 * BUNDLE_NAME.
 */
package com.privavik.eclipse.export.wizard;

import org.eclipse.osgi.util.NLS;

public class Messages extends NLS
{

    private static final String BUNDLE_NAME = "com.privavik.eclipse.export.wizard.messages"; //$NON-NLS-1$

    /**
     * Each field name must match a key in the bundle, because NLS assigns values by field name;
     * renaming a field without its key leaves it holding a missing-message text.
     */
    public static String EARExportWizardPage_button_browse;
    public static String EARExportWizardPage_description;
    public static String EARExportWizardPage_error_no_enterprise_projects;
    public static String EARExportWizardPage_error_subscription_expired;
    public static String EARExportWizardPage_label_file_name;
    public static String EARExportWizardPage_label_root;
    public static String EARExportWizardPage_label_select_project;
    public static String EARExportWizardPage_title;
    public static String WARExportWizard_title;
    public static String WARExportWizardPage_button_browse;
    public static String WARExportWizardPage_description;
    public static String WARExportWizardPage_error_no_web_projects;
    public static String WARExportWizardPage_error_subscription_expired;
    public static String WARExportWizardPage_label_file_name;
    public static String WARExportWizardPage_label_root;
    public static String WARExportWizardPage_label_select_project;
    public static String WARExportWizardPage_message_war_exists_at_location;
    public static String WARExportWizardPage_title;
    public static String WARExportWizardPage_title_war_exists;

    static
    {
        // initialize resource bundle
        NLS.initializeMessages(BUNDLE_NAME, Messages.class);
    }

    /**
     * Never instantiated; all use goes through the static fields.
     */
    private Messages()
    {
    }

}
