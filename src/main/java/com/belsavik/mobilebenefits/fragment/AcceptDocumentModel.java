/*
 * Builds screen data from one of three disclaimer types, picked by the exact runtime class of the
 * constructor argument. The result is stored strings plus a single-item HTML data source, read
 * back through getters. HSA transaction disclaimers take titles, image and save-error text from
 * the object and set both flags. Repayment disclaimers and agreements use string resources for
 * their labels and messages. Any other type, or null, leaves every field null and both flags
 * false. All values are set only in the constructor.
 */
package com.belsavik.mobilebenefits.fragment;

import android.content.Context;

import com.belsavik.mobilebenefits.webservice.datacontract.agreement.AgreementDto;
import com.belsavik.mobilebenefits.webservice.datacontract.agreement.RepaymentDisclaimerDto;
import com.belsavik.mobilebenefits.webservice.datacontract.hsa.HsaTransactionDisclaimersDto;
import com.belsavik.mobilebenefits.webservice.datacontract.hsa.HsaTransactionDisclaimersImageDto;

import app.core.ResourceIds2;

import java.util.ArrayList;
import java.util.HashMap;

public class AcceptDocumentModel<T>
{
   /**
    * Agreement header that switches the invalid-form message to the HSA wording.
    */
   private static final String SIGIS_EULA_HEADER = "SIGIS End User License Agreement";
   /**
    * Package-visible flags set only on the HSA path; other inputs leave both false.
    */
   boolean isHsaTransaction = false;
   boolean shouldMonitorTransactionOnSubmit = false;
   /**
    * One-element list whose map holds the document HTML under "Text"; null when no branch matched.
    */
   private ArrayList<HashMap<String, CharSequence>> documentDataSource;
   private String customScreenTitle;
   private String customToolbarTitle;
   private String documentAsBase64StringMimeType;
   private String documentAsImageAsBase64String;
   private String documentImageCannotBeSavedMessage;
   private String invalidFormMessage;
   private String saveImageLabelText;
   private String submitButtonText;
   private String submitUrl;

   /**
    * T is unconstrained, and each branch compares getClass() exactly, so a subclass of any of the
    * three DTO types matches none of them.
    */
   public AcceptDocumentModel(T disclaimerAndImageAsBase64String, String userPhrase, Context context)
   {
      //Note: Data source is html for all EULAS

      if (disclaimerAndImageAsBase64String != null && disclaimerAndImageAsBase64String.getClass() == HsaTransactionDisclaimersDto.class)
      {
         HsaTransactionDisclaimersDto hsaTransactionDisclaimersDto = (HsaTransactionDisclaimersDto) disclaimerAndImageAsBase64String;

         shouldMonitorTransactionOnSubmit = hsaTransactionDisclaimersDto.monitorTransaction;

         bindHtmlWebView(hsaTransactionDisclaimersDto.disclaimersHtml);

         HsaTransactionDisclaimersImageDto hsaTransactionDisclaimersImageDto = hsaTransactionDisclaimersDto.hsaTransactionDisclaimersImageDto;

         // An HSA disclaimer without an image object leaves the image string and MIME type null.
         if (hsaTransactionDisclaimersImageDto != null)
         {
            documentAsImageAsBase64String = hsaTransactionDisclaimersImageDto.disclaimerItemsAsImageAsBase64String;
            documentAsBase64StringMimeType = hsaTransactionDisclaimersImageDto.disclaimerAsBase64StringMimeType;
         }

         submitUrl = hsaTransactionDisclaimersDto.submitUrl;

         documentImageCannotBeSavedMessage = hsaTransactionDisclaimersDto.imageCouldNotBeSavedErrorMessage;

         customScreenTitle = hsaTransactionDisclaimersDto.screenTitle;

         customToolbarTitle = hsaTransactionDisclaimersDto.toolbarTitle;

         saveImageLabelText = context.getString(ResourceIds2.hsaSaveImageLabel);

         submitButtonText = context.getString(ResourceIds2.hsaSubmitButtonText);

         invalidFormMessage = context.getString(ResourceIds2.hsaInvalidFormMessage);

         isHsaTransaction = true;
      }

      // Separate ifs, yet at most one can match, since each compares against a different exact
      // class.
      if (disclaimerAndImageAsBase64String != null && disclaimerAndImageAsBase64String.getClass() == RepaymentDisclaimerDto.class)
      {
         RepaymentDisclaimerDto repaymentDisclaimerDto = (RepaymentDisclaimerDto) disclaimerAndImageAsBase64String;

         bindHtmlWebView(repaymentDisclaimerDto.text);

         documentAsImageAsBase64String = repaymentDisclaimerDto.disclaimerAsImageAsBase64String;

         documentAsBase64StringMimeType = repaymentDisclaimerDto.disclaimerAsBase64StringMimeType;

         submitUrl = repaymentDisclaimerDto.submitUri;

         // Repayment and agreement paths use a fixed resource for the save error, where the HSA
         // path takes it from the DTO.
         documentImageCannotBeSavedMessage = context.getString(ResourceIds2.documentImageNotSavedMessage);

         saveImageLabelText = context.getString(ResourceIds2.saveImageLabel);

         submitButtonText = context.getString(ResourceIds2.submitButtonText);

         invalidFormMessage = context.getString(ResourceIds2.invalidFormMessage);
      }

      if (disclaimerAndImageAsBase64String != null && disclaimerAndImageAsBase64String.getClass() == AgreementDto.class)
      {
         AgreementDto agreementDto = (AgreementDto) disclaimerAndImageAsBase64String;

         bindHtmlWebView(agreementDto.text);

         documentAsImageAsBase64String = agreementDto.agreementAsImageAsBase64String;

         documentAsBase64StringMimeType = agreementDto.agreementAsBase64StringMimeType;

         submitUrl = agreementDto.submitUri;

         // The agreement header doubles as the custom screen title; the toolbar title stays null
         // on this path.
         customScreenTitle = agreementDto.header;

         documentImageCannotBeSavedMessage = context.getString(ResourceIds2.documentImageNotSavedMessage);

         saveImageLabelText = context.getString(ResourceIds2.saveImageLabel);

         submitButtonText = context.getString(ResourceIds2.submitButtonText);

         // Example: the header "SIGIS End User License Agreement" selects hsaInvalidFormMessage,
         // and any other header selects invalidFormMessage. A null header is allowed, because the
         // constant is the receiver of equals.
         invalidFormMessage = context.getString(SIGIS_EULA_HEADER.equals(agreementDto.header) ? ResourceIds2.hsaInvalidFormMessage : ResourceIds2.invalidFormMessage); // SIGIS uses the same message as HSA transactions
      }
   }

   /**
    * Replaces any earlier data source with a fresh one-element list; a null string is stored as is
    * under "Text".
    */
   private void bindHtmlWebView(String data)
   {
      // Note, only using one section with the html text.

      documentDataSource = new ArrayList<>();
      HashMap<String, CharSequence> item = new HashMap<>();

      item.put("Text", data);
      documentDataSource.add(item);
   }

   public String getCustomScreenTitle()
   {
      return customScreenTitle;
   }

   public String getCustomToolbarTitle()
   {
      return customToolbarTitle;
   }

   public String getDocumentAsBase64StringMimeType()
   {
      return documentAsBase64StringMimeType;
   }

   public String getDocumentAsImageAsBase64String()
   {
      return documentAsImageAsBase64String;
   }

   /**
    * Returns the stored list itself, so a caller's changes show up in the model.
    */
   public ArrayList<HashMap<String, CharSequence>> getDocumentDataSource()
   {
      return documentDataSource;
   }

   public String getDocumentImageCannotBeSavedMessage()
   {
      return documentImageCannotBeSavedMessage;
   }

   public String getInvalidFormMessage()
   {
      return invalidFormMessage;
   }

   public String getSaveImageLabelText()
   {
      return saveImageLabelText;
   }

   public String getSubmitButtonText()
   {
      return submitButtonText;
   }

   public String getSubmitUrl()
   {
      return submitUrl;
   }
}
