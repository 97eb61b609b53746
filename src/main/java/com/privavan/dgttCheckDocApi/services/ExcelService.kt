package com.privavan.dgttCheckDocApi.services

import com.privavan.dgttCheckDocApi.models.Document
import com.privavan.dgttCheckDocApi.models.VerificationStatus
import org.apache.poi.ss.usermodel.Cell
import org.apache.poi.ss.usermodel.CellType
import org.apache.poi.ss.usermodel.DateUtil
import org.apache.poi.ss.usermodel.WorkbookFactory
import org.springframework.stereotype.Service
import java.io.InputStream
import java.time.ZoneId
import java.time.format.DateTimeFormatter

@Service
class ExcelService {

    /**
     * Column J is read with stringCellValue directly, so every data row must hold text there. An
     * empty text cell yields just ".png".
     */
    fun readExcelFile(inputStream: InputStream): List<Document> {
        WorkbookFactory.create(inputStream).use { workbook ->

            // Only the first sheet is read. Any other sheet is ignored.
            val sheet = workbook.getSheetAt(0) // L'onglet 1

            val dataList = mutableListOf<Document>()

            // The row iterator visits only rows present in the file, so drop(1) skips the first stored
            // row whatever its index.
            for (row in sheet.drop(1)) { // Lire chaque ligne, sauter la première (en-têtes)

                // Empty or non-text, non-numeric cells give "", so a row can yield a blank
                // identification number.
                val identificationNumber = getStringCellValue(row.getCell(12)) // Colonne M
                val type = "Carte professionnelle de conducteur de taxi"
                val status = VerificationStatus.PENDING
                val name = getStringCellValue(row.getCell(0)) // Colonne A
                val firstname = getStringCellValue(row.getCell(1)) // Colonne B
                val nationality = getStringCellValue(row.getCell(2)) // Colonne C
                val birthPlace = getStringCellValue(row.getCell(4)) // Colonne E
                val sex = getStringCellValue(row.getCell(5)) // Colonne F
                val identityCardType = getStringCellValue(row.getCell(6)) // Colonne G
                val identityCardNumber = getStringCellValue(row.getCell(7)) // Colonne H
                val licenseDriving = getStringCellValue(row.getCell(8)) // Colonne I
                val deliveryCity = getStringCellValue(row.getCell(14)) // Colonne O
                val folderNumber = getStringCellValue(row.getCell(13)) // Colonne N

                val birthDate = getDateCellValue(row.getCell(3)) // Colonne D
                val expireDate = getDateCellValue(row.getCell(10)) // Colonne K
                val establishedDate = getDateCellValue(row.getCell(11)) // Colonne L


                // With empty date and place, the birth entry is " à ". The identity key depends on
                // column G, so it is "N° " when G is empty.
                val additionalInfo = mapOf(
                    "Nom(s)" to name,
                    "Prénom(s)" to firstname,
                    "Nationalité" to nationality,
                    "Date et lieu de naissance" to "$birthDate à $birthPlace",
                    "Sexe" to sex,
                    "N° $identityCardType" to identityCardNumber,
                    "N° Permis de conduire" to licenseDriving,
                    "Ville de délivrance" to deliveryCity,
                    "Date de fin de validité" to expireDate,
                    "N° DOSSIER" to folderNumber,
                    "Fait le" to establishedDate
                )

                // Lire le lien de la photo (colonne 10 : colonne J) on ajoute l'extension .png
                val imagePath = row.getCell(9).stringCellValue + ".png"


                // Créer un Document pour chaque ligne
                val entity = Document(
                    identificationNumber = identificationNumber,
                    type = type,
                    status = status,
                    additionalInfo = additionalInfo,
                    imagePath = imagePath
                )
                dataList.add(entity)
            }

            return dataList
        }
    }

    // Fonction pour gérer une cellule de type texte
    private fun getStringCellValue(cell: Cell?): String {
        return when (cell?.cellType) {
            CellType.STRING -> cell.stringCellValue
            // Numeric cells come back in Double form, so an identification number typed as a
            // number, like 12345, becomes "12345.0".
            CellType.NUMERIC -> cell.numericCellValue.toString() // Si numérique, conversion en chaîne
            else -> ""  // Si cellule vide ou inconnue
        }
    }

    // Fonction pour gérer une cellule de type numérique
    private fun getNumericCellValue(cell: Cell?): Double {
        return when (cell?.cellType) {
            CellType.NUMERIC -> cell.numericCellValue
            CellType.STRING -> cell.stringCellValue.toDoubleOrNull() ?: 0.0 // Si c'est une chaîne, tenter la conversion
            else -> 0.0  // Si cellule vide ou inconnue
        }
    }

    // Fonction pour gérer une cellule de type date
    private fun getDateCellValue(cell: Cell?): String {
        // Only numeric cells with a date format are converted. Dates typed as text give "". Output
        // is dd/MM/yyyy, e.g. "15/03/1980".
        return if (cell?.cellType == CellType.NUMERIC && DateUtil.isCellDateFormatted(cell)) {
            val date = cell.dateCellValue
            val formatter = DateTimeFormatter.ofPattern("dd/MM/yyyy") // Format de la date
            date.toInstant()
                .atZone(ZoneId.systemDefault())
                .toLocalDate()
                .format(formatter)
        } else {
            ""
        }
    }

}
